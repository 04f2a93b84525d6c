/*
 * Screen that lists alternate kits from the local database in pages. Browsing uses
 * FetchAlternateParts and moves initialcount in steps of 25. While the search field has text,
 * searchAlternateKits is used instead and moves searchinitialcount in steps of 20. Both paths
 * refill the shared alternateKitsmodel list and put a new AlternateKitsAdapter on the
 * RecyclerView. The text in the field decides which layout is shown: the browse pager bar or the
 * search pager bar. The header links either finish this screen or restart the splash flow, and
 * destroying the screen stops BackgroundService.
 */
package com.fenvavex.partsmart_040615.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.adapters.AlternateKitsAdapter;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.AlternateKitsModel;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.MyTextView;

import java.io.IOException;
import java.util.ArrayList;

public class AlternateKitsActivity extends Activity {

    /**
     * Static handle to the running main screen, read in onCreate; the home link finishes it.
     */
    private MainActivity activity;
    private SplashActivity splashactivity;
    private TextView homeNavigate;
    private TextView dashboardNavigate;
    private TextView navigateBacktext;
    private ImageView refreshbutton;
    private ImageView searchbtnalternatekits;
    private ImageView closesearch;
    private EditText searchedit;
    ProgressBar recyclerprogress;
    RecyclerView rView;
    AlternateKitsAdapter adapter;
    ArrayList<AlternateKitsModel> alternateKitsmodel;
    private String searchtext = "";
    /**
     * Static, so shared by every instance of this screen. These flags mark which pager button
     * started the current fetch, so onPostExecute re-enables only that button.
     */
    static boolean isNext, isPrevious;
    MyTextView nextbtn, previousbtn;
    MyTextView nextSearchbtn, previousSearchbtn;
    /**
     * Row offset of the browse page handed to the database, e.g. 0, 25, 50 as next is pressed.
     */
    public int initialcount = 0;
    public int offset = 25;
    /**
     * Row offset of the search page. It is reset to 0 whenever the search text changes, so each
     * new term starts at its first page.
     */
    public int searchinitialcount = 0;
    public int searchoffset = 20;
    private TextView fenvavexCall;
    private TextView fenvavexConnect;
    LinearLayout alternateKitsLL, alternateSearchLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternatekits);
        // Static references to the main and splash screens; the home link closes both before
        // starting a new splash.
        activity = MainActivity.activity;
        splashactivity = SplashActivity.activity;
        alternateKitsmodel = new ArrayList<>();
        homeNavigate = findViewById(R.id.hometext_alternatekits);
        dashboardNavigate = findViewById(R.id.dashboardtext_alternatekits);
        navigateBacktext = findViewById(R.id.navigateback_alternatekits);
        refreshbutton = findViewById(R.id.refresh_icon_alternatekits);
        searchbtnalternatekits = findViewById(R.id.search_iconalternatekits);
        closesearch = findViewById(R.id.search_iconcancelalternatekits);
        nextbtn = findViewById(R.id.nextbuttonak);
        previousbtn = findViewById(R.id.previousbuttonak);
        searchedit = findViewById(R.id.search_edittextalternatekits);
        rView = findViewById(R.id.alternatekitslv);
        recyclerprogress = findViewById(R.id.progressBarak);
        fenvavexConnect = findViewById(R.id.gmtext_alternatekits);
        fenvavexCall = findViewById(R.id.gmcall_alternatekits);
        alternateKitsLL = findViewById(R.id.alternatekitsLL);
        alternateSearchLL = findViewById(R.id.alternateSearchLL);
        nextSearchbtn = findViewById(R.id.nextsearchbtnak);
        previousSearchbtn = findViewById(R.id.previoussearchbtnak);

        fenvavexConnect.setText(CommonMethods.getGMtextContent());
        fenvavexCall.setText(CommonMethods.getGMcallContent());
        fenvavexConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.openConnectLink(AlternateKitsActivity.this);
            }
        });

        fenvavexCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.outgoingRecord(AlternateKitsActivity.this);
            }
        });

        // Focus is switched off after a search closes and in onResume. Touching the field turns it
        // back on, so the keyboard opens only on a deliberate tap. Returning false lets the normal
        // touch handling run as well.
        searchedit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });

        // onTextChanged fires on every edit, including the programmatic clear done by the close
        // button.
        searchedit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field fetches the unfiltered page again and hides the search controls,
                // so clearing the text acts like closing search.
                if (s.length() == 0) {
                    searchtext = "";
                    alternateKitsLL.setVisibility(View.VISIBLE);
                    alternateSearchLL.setVisibility(View.GONE);
                    // The unfiltered fetch reuses the current initialcount, so the browse page
                    // that was open before searching comes back.
                    new FetchAlternateParts().execute();
                    searchbtnalternatekits.setVisibility(View.VISIBLE);
                    closesearch.setVisibility(View.GONE);
                    searchedit.setFocusable(false);
                    HideKeyboard();
                } else {
                    searchtext = s.toString();
                    // A new search term starts at its first page.
                    searchinitialcount = 0;
                    alternateKitsLL.setVisibility(View.GONE);
                    alternateSearchLL.setVisibility(View.VISIBLE);
                    searchbtnalternatekits.setVisibility(View.GONE);
                    closesearch.setVisibility(View.VISIBLE);
                    // Each keystroke schedules its own delayed search with the text as it was
                    // then. Several searches can be pending at once, and each one redraws the list
                    // when it finishes.
                    searchAlternateKits(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Refresh returns to the first page. It shows the next button again, because reaching the
        // end of the data hides it.
        refreshbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                initialcount = 0;
                nextbtn.setVisibility(View.VISIBLE);
                new FetchAlternateParts().execute();
            }
        });

        homeNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                // Finishes the splash and main screens and starts a fresh splash screen. The new
                // screen's intent carries no flags, so what clears the stack is the finish calls
                // alone.
                splashactivity.finish();
                Intent i = new Intent(AlternateKitsActivity.this, SplashActivity.class);
                startActivity(i);
                activity.finish();
                finish();
            }
        });

        // Both the dashboard link and the back link only close this screen, returning to whatever
        // screen is below it.
        dashboardNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                finish();
            }
        });

        navigateBacktext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                finish();
            }
        });

        closesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alternateKitsLL.setVisibility(View.VISIBLE);
                alternateSearchLL.setVisibility(View.GONE);
                // The clear fires onTextChanged, which fetches the unfiltered page again.
                searchedit.getText().clear();
                searchbtnalternatekits.setVisibility(View.VISIBLE);
                closesearch.setVisibility(View.GONE);
                searchedit.setFocusable(false);
                HideKeyboard();
            }
        });
        // initialcount is still its initial 0 here, so the first browse page always loads when the
        // screen is created.
        if (initialcount == 0) {
            new FetchAlternateParts().execute();
        }

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOffsetvalue(true);
            }
        });

        nextSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearchOffsetValue(true);
            }
        });


        previousbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOffsetvalue(false);

            }
        });
        previousSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearchOffsetValue(false);
            }
        });
    }

    /**
     * Runs the search a second later with the term captured at call time and the
     * searchinitialcount current when it runs. The Handler is tied to the calling thread, the main
     * thread for every caller here. So the database query runs on that thread too, and
     * runOnUiThread then runs its block at once.
     */
    private void searchAlternateKits(final String string) {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DBHelper dbHelper = new DBHelper(AlternateKitsActivity.this, "ALTERNATEKITS_ACTIVITY");
                    alternateKitsmodel.clear();
                    // The shared list is cleared and refilled before any empty check, so an empty
                    // result leaves the adapter's list empty until the step-back search fills it.
                    alternateKitsmodel.addAll(dbHelper.getSearchAlternateKits(string, searchinitialcount));
                    AlternateKitsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the field was emptied during the delay, these matches are replaced
                            // by the unfiltered page again.
                            if (searchedit.getText().length() == 0) {
                                new FetchAlternateParts().execute();
                            } else if (alternateKitsmodel.size() > 0) {
                                adapter = new AlternateKitsAdapter(AlternateKitsActivity.this,
                                        alternateKitsmodel, string);
                                rView.setAdapter(adapter);
                            } else {
                                // No matches on this page steps back one page and searches again.
                                // From searchinitialcount 40 this goes to 20. At 0 it only hides
                                // the previous button, so both toasts appear.
                                getSearchOffsetValue(false);
                                Toast.makeText(AlternateKitsActivity.this, "End of Search Result", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Moves the search page by searchoffset and searches again with the stored searchtext. For
     * example, next from 0 gives 20 and shows the previous button, and previous from 20 gives 0.
     * Previous at 0 does not search; it hides the button and shows a toast.
     */
    public void getSearchOffsetValue(boolean isnext) {
        if (isnext) {
            searchinitialcount = searchinitialcount + searchoffset;
            if (searchinitialcount > 0) {
                previousSearchbtn.setVisibility(View.VISIBLE);
            } else {
                nextSearchbtn.setVisibility(View.GONE);
            }
            searchAlternateKits(searchtext);
        } else {
            // Prints the offset to standard output before the previous step.
            System.out.println("searchinitialcount = " + searchinitialcount);
            if (searchinitialcount > 0) {
                searchinitialcount = searchinitialcount - searchoffset;
                searchAlternateKits(searchtext);
            } else {
                previousSearchbtn.setVisibility(View.GONE);
                Toast.makeText(AlternateKitsActivity.this, "No Previous Search Records", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Moves the browse page by offset and starts a fetch. Next adds 25 and disables the next
     * button through isNext until onPostExecute re-enables it. Previous from 50 goes to 25 in the
     * same way through isPrevious. Previous at 0 starts no fetch; it hides the button and shows a
     * toast.
     */
    public void getOffsetvalue(boolean isnext) {

        if (isnext) {
            initialcount = initialcount + offset;

            // Once next has added 25 the count is positive whenever it started at 0 or more, so
            // the previous button is shown.
            if (initialcount > 0) {
                previousbtn.setVisibility(View.VISIBLE);
            } else {
                previousbtn.setVisibility(View.GONE);
            }
            isNext = true;
            nextbtn.setClickable(false);
            new FetchAlternateParts().execute();

        } else {
            if (initialcount > 0) {
                initialcount = initialcount - offset;
                isPrevious = true;
                previousbtn.setClickable(false);
                new FetchAlternateParts().execute();
            } else {
                previousbtn.setVisibility(View.GONE);
                Toast.makeText(AlternateKitsActivity.this, "No Previous Records", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the search field unfocused whenever the screen returns, so the keyboard does not pop
     * up until the field is touched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchedit.setFocusable(false);
        searchedit.clearFocus();
    }

    /**
     * Hides the soft keyboard through the window token of the focused view; if nothing has focus,
     * it does nothing.
     */
    public void HideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Loads one browse page. The list is hidden and the progress bar shown while it runs; the page
     * is read off the main thread, then the list and adapter are rebuilt on the main thread.
     */
    public class FetchAlternateParts extends AsyncTask<Void, Void, Void> {

        ArrayList<AlternateKitsModel> loaded = new ArrayList<AlternateKitsModel>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rView.setVisibility(View.GONE);
            recyclerprogress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The page is read into the task's own list; the shared list the adapter draws is
                // only refilled on the main thread, in onPostExecute.
                DBHelper dbHelper = new DBHelper(AlternateKitsActivity.this, "ALTERNATE_KITS");
                // initialcount is read when the background work runs, not when the task is
                // created, so it uses the offset set by the pager call that started it.
                loaded.addAll(dbHelper.getAlternateKitsList(initialcount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            alternateKitsmodel.clear();
            alternateKitsmodel.addAll(loaded);
            rView.setVisibility(View.VISIBLE);
            recyclerprogress.setVisibility(View.GONE);
            // The three branches build the same adapter and a new vertical layout manager; they
            // differ only in which flag and which pager button they reset.
            if (alternateKitsmodel.size() > 0) {
                if (isNext) {
                    adapter = new AlternateKitsAdapter(AlternateKitsActivity.this, alternateKitsmodel, "");
                    LinearLayoutManager llm = new LinearLayoutManager(AlternateKitsActivity.this);
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    rView.setLayoutManager(llm);
                    rView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    HideKeyboard();
                    isNext = false;
                    nextbtn.setClickable(true);
                } else if (isPrevious) {
                    adapter = new AlternateKitsAdapter(AlternateKitsActivity.this, alternateKitsmodel, "");
                    LinearLayoutManager llm = new LinearLayoutManager(AlternateKitsActivity.this);
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    rView.setLayoutManager(llm);
                    rView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    HideKeyboard();
                    isPrevious = false;
                    previousbtn.setClickable(true);
                } else {
                    adapter = new AlternateKitsAdapter(AlternateKitsActivity.this, alternateKitsmodel, "");
                    LinearLayoutManager llm = new LinearLayoutManager(AlternateKitsActivity.this);
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    rView.setLayoutManager(llm);
                    rView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    HideKeyboard();
                }
            } else {
                // An empty page steps back one page, so going past the end reloads the last page
                // that has rows. It also hides the next button until refresh. The step forward is
                // over, so its flag and button are released first.
                isNext = false;
                nextbtn.setClickable(true);
                // From initialcount 50 this sets 25 and starts another fetch. At 0 it starts none,
                // and instead hides the previous button and shows its own toast.
                getOffsetvalue(false);
                Toast.makeText(AlternateKitsActivity.this, "End of data", Toast.LENGTH_SHORT).show();
                nextbtn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Stops BackgroundService each time this screen is destroyed, whichever way it closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent i = new Intent(getApplicationContext(), BackgroundService.class);
        stopService(i);
    }

}
