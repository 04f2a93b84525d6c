/*
 * Shows the fast moving kits rows read from a database table in a vertical RecyclerView, with a
 * search field that filters the current adapter and a set of navigation links. onCreate wires the
 * views and listeners and starts a FetchFastMovingKitsDetails task. That task reads rows off the
 * main thread and then, on the main thread, replaces the list field and builds a new adapter when
 * rows came back. The search watcher, the close-search button and the refresh button all work from
 * that shared list field and adapter field, so whichever of them ran last decides what the list
 * shows. Home navigation uses the static MainActivity and SplashActivity references captured in
 * onCreate.
 */
package com.fenvavex.partsmart_040615.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.adapters.FastMovingKitsAdapter;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.FastMovingKitsModel;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.MyTextView;

import java.util.ArrayList;

public class FastMovingKitsActivity extends Activity{

    ProgressBar dataprogress;
    RecyclerView rView;
    private ImageView searchbtnfmkits, closesearch,refreshbutton;
    private EditText searchedit;
    /**
     * Replaced whole by each finished load and never edited in place. An empty result also
     * replaces it, so clearing the search afterwards shows an empty list.
     */
    ArrayList<FastMovingKitsModel> fastmovingKitsmodel;
    private String searchtext;
    /**
     * Rebuilt on each load that returns rows and each time the search text becomes empty. The
     * search filter acts on whichever instance is held here at that moment.
     */
    FastMovingKitsAdapter adapter;
    private MyTextView dashboardNavigate, navigateBacktext,homeNavigate,fenvavexCall,fenvavexConnect;
    /**
     * Taken from static fields of the other activities at creation. Home navigation finishes those
     * activities through these references, so both must have been created before this screen.
     */
    private MainActivity activity;
    private SplashActivity splashactivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastmovingkits);

        fastmovingKitsmodel=new ArrayList<FastMovingKitsModel>();
        adapter=new FastMovingKitsAdapter(FastMovingKitsActivity.this,fastmovingKitsmodel);

        activity=MainActivity.activity;
        splashactivity=SplashActivity.activity;
        homeNavigate=findViewById(R.id.hometext_fmkits);
        dashboardNavigate=findViewById(R.id.dashboardtext_fmkits);
        navigateBacktext=findViewById(R.id.navigateback_fmkits);
        refreshbutton=findViewById(R.id.refresh_icon_fmkits);
        searchbtnfmkits=findViewById(R.id.search_iconfmkits);
        closesearch=findViewById(R.id.search_iconcancelfmkits);
        searchedit=findViewById(R.id.search_edittextfmkits);
        rView=findViewById(R.id.fmkits_lv);
        dataprogress = findViewById(R.id.progressBarfmk);
        fenvavexCall=findViewById(R.id.gmcall_fmkits);
        fenvavexConnect=findViewById(R.id.gmtext_fmkits);
        fenvavexConnect.setText(CommonMethods.getGMtextContent());
        fenvavexCall.setText(CommonMethods.getGMcallContent());
        AnimationUtils.loadAnimation(this, R.anim.blink);

        fenvavexConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.openConnectLink(FastMovingKitsActivity.this);
            }
        });
        fenvavexCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.outgoingRecord(FastMovingKitsActivity.this);
            }
        });
        // Touching the field makes it focusable again, undoing the setFocusable(false) from
        // onResume and from closing the search. Returning false lets the EditText still handle the
        // touch itself, so the cursor and keyboard appear.
        searchedit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;

            }

        });
        searchedit.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, from deleting every character or from the clear in the close-search
                // handler, drops any filter by building a fresh adapter over the full list, and it
                // resets the search icons.
                if(s.length() == 0) {
                    adapter=new FastMovingKitsAdapter(FastMovingKitsActivity.this,fastmovingKitsmodel);
                    rView.setAdapter(adapter);
                    searchbtnfmkits.setVisibility(View.VISIBLE);
                    closesearch.setVisibility(View.GONE);
                    searchedit.setFocusable(false);
                    HideKeyboard();//To hide the keyboard.
                }
                else {
                    searchbtnfmkits.setVisibility(View.GONE);
                    closesearch.setVisibility(View.VISIBLE);
                    // This uses the adapter built by the last load with rows, or the empty one
                    // made in onCreate.
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        navigateBacktext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                finish();
            }
        });

        refreshbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task; the last one to finish sets the list field.
                new FetchFastMovingKitsDetails().execute();
            }
        });

        homeNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                // Finishes the splash instance, starts a new splash screen, then finishes the
                // dashboard and this screen, in that order.
                splashactivity.finish();
                Intent myintent = new Intent(FastMovingKitsActivity.this, SplashActivity.class);
                startActivity(myintent);
                activity.finish();
                finish();
            }
        });

        dashboardNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                finish();
            }
        });

        closesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute runs onPreExecute at once, so the progress bar shows and the list hides
                // before the clear below fires the text watcher with empty text. The watcher then
                // rebuilds the adapter from the current list, and the finished load rebuilds it
                // again.
                new FetchFastMovingKitsDetails().execute();
                searchedit.getText().clear();
                searchbtnfmkits.setVisibility(View.VISIBLE);
                closesearch.setVisibility(View.GONE);
                searchedit.setFocusable(false);
                HideKeyboard();//To hide the keyboard.
            }
        });
        // First load. Its results appear only after onCreate returns, because onPostExecute runs
        // on the main thread.
        new FetchFastMovingKitsDetails().execute();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen makes the search field unfocusable, so it takes no focus or
        // keyboard until it is touched.
        searchedit.setFocusable(false);
        searchedit.clearFocus();
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus. With no focused
     * view it does nothing.
     */
    public void HideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Loads the fast moving kits rows on a worker thread in doInBackground. onPreExecute and
     * onPostExecute run on the main thread, before and after that load, and are the only places
     * that touch views or the activity's fields.
     */
    public class FetchFastMovingKitsDetails extends AsyncTask<Void,Void,Void>{

        /**
         * Starts empty, so a failed read hands onPostExecute an empty result.
         */
        ArrayList<FastMovingKitsModel> loaded = new ArrayList<FastMovingKitsModel>();

        @Override
        protected void onPreExecute() {
            dataprogress.setVisibility(View.VISIBLE);
            rView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Each task reads into its own list; the field is swapped for it on the main
                // thread in onPostExecute, so the list an adapter shows is never changed here.
                DBHelper nController=new DBHelper(FastMovingKitsActivity.this, "FAST_MOVING_KITS");
                loaded = nController.getFastMovingList();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The field is replaced even when the result is empty, but only a non-empty result
            // gets a new adapter. With zero rows the RecyclerView keeps whatever adapter and
            // layout manager it had.
            fastmovingKitsmodel = loaded;
           dataprogress.setVisibility(View.GONE);
            rView.setVisibility(View.VISIBLE);
            if(fastmovingKitsmodel.size()>0)
            {
                adapter=new FastMovingKitsAdapter(FastMovingKitsActivity.this, fastmovingKitsmodel);
                // A new vertical LinearLayoutManager is attached on every load that returns rows.
                LinearLayoutManager layoutManager = new LinearLayoutManager(FastMovingKitsActivity.this);

                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                rView.setLayoutManager(layoutManager);

                rView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                HideKeyboard();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops BackgroundService when this screen is destroyed; the dashboard and parts category
        // screens do the same in their onDestroy.
        stopService(new Intent(getApplicationContext(), BackgroundService.class));
    }
}
