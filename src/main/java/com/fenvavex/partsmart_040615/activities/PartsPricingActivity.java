/*
 * Shows a paged list of part prices read from a local database, plus a separate paged search over
 * the same data. onCreate wires the views and listeners and starts a FetchPricingDetails task for
 * the page at initialcount. The next and previous buttons, and the adapter's onNext and onPrevious
 * callbacks, move initialcount through getOffsetvalue, which starts a fresh task. Typing swaps the
 * listing panel for the search panel and schedules searchPartsPrice, whose page is moved by
 * getSearchOffsetValue. Both paths refill the one pricingModels list the adapter draws, so the run
 * that finishes last decides what is shown.
 */
package com.fenvavex.partsmart_040615.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.adapters.PartsPricingAdapter;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.PartsPricingModel;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.BookUtil;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.Constants;
import com.fenvavex.partsmart_040615.utility.MyTextView;
import com.fenvavex.partsmart_040615.utility.PartSmartSharedPreferences;
import com.fenvavex.partsmart_040615.utility.PreferenceConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

public class PartsPricingActivity extends Activity {
	EditText searchedit;
	ImageView search_btnpp;
	private RecyclerView partspricinglv;
	ProgressBar pricingprogress;
	MyTextView previousbtn, nextbtn, searchNextbtn, searchPreviousbtn;
	private MyTextView homeNavigate, dashboardNavigate,fenvavexConnect,fenvavexCall, downloadPDF;

	/**
	 * Set by getOffsetvalue before a page fetch and read and reset in onPostExecute to re-enable
	 * the button that was made unclickable. They are static, so every instance of this activity
	 * shares them.
	 */
	public static boolean isPrevious = false;
	public static boolean isNext = false;

	ArrayList<PartsPricingModel> pricingModels;
	private PartsPricingAdapter pricingAdapter;
	
	
	/**
	 * Start row of the listing page, moved in steps of offset (25). For example, after two taps on
	 * next it is 50. searchinitialcount is the same for search results, moved in steps of
	 * searchoffset (20).
	 */
	public int initialcount = 0;
	public int totalPages = 0;
	public int offset = 25;
	public int searchinitialcount = 0;
	public int searchoffset = 20;
	private String searchtext = null;
	/**
	 * Both are taken from static fields of those activities during onCreate, and home navigation
	 * calls finish on both, so they must be set by then.
	 */
	private MainActivity activity;
	private SplashActivity splashactivity;
	LinearLayout partsPricingLL, partsSearchLL;
	private LinearLayout llInfo;
	ImageView close_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_partspricing);
		final InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
		
		activity = MainActivity.activity;
		splashactivity = SplashActivity.activity;
		
		String validpages = new PartSmartSharedPreferences(this)
		.getDefaultString(PreferenceConstants.PARTS_PRICING_COUNT);
		// Integer.valueOf throws NumberFormatException when the stored count is not a whole
		// number, which ends onCreate. The preference must therefore hold a number before this
		// screen opens.
		totalPages = Integer.valueOf(validpages);
		downloadPDF = findViewById(R.id.dowloadpdftext);

		partspricinglv = findViewById(R.id.partspricinglv);
		searchedit = findViewById(R.id.search_edittextpp);
		search_btnpp = findViewById(R.id.search_iconpp);
		close_search = findViewById(R.id.search_iconcancelpp);
		nextbtn = findViewById(R.id.nextbuttonpp);
		previousbtn = findViewById(R.id.previousbuttonpp);
		homeNavigate =findViewById(R.id.hometext_pp);
		dashboardNavigate =findViewById(R.id.dashboardtext_pp);
		fenvavexCall = findViewById(R.id.gmcall_pp);
		fenvavexConnect = findViewById(R.id.gmtext_pp);
		pricingprogress = findViewById(R.id.progressBarpp);
		partsPricingLL = findViewById(R.id.partspricingLL);
		partsSearchLL = findViewById(R.id.partssearchLL);
		searchNextbtn = findViewById(R.id.searchnextbuttonpp);
		searchPreviousbtn = findViewById(R.id.searchpreviousbuttonpp);
		llInfo = findViewById(R.id.llInfo);
		
		// Focus is switched off in several places (creation, clearing, onResume), and this
		// listener is where it comes back. Returning false lets the default touch handling still
		// run, so the same touch places the cursor.
		searchedit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                //Control what happen on touch
                v.setFocusable(true);
                v.setFocusableInTouchMode (true);

                return false;
            }
        });

		// The field is empty at creation, so this branch sets the starting state: search icon
		// shown, close icon hidden, and the field unfocusable until touched.
		if (TextUtils.isEmpty(searchedit.getText().toString())) {
			HideKeyboard();
			search_btnpp.setVisibility(View.VISIBLE);
			close_search.setVisibility(View.GONE);
			searchedit.setFocusable(false);
			HideKeyboard();
		}

		pricingModels = new ArrayList<PartsPricingModel>();
		// The adapter is given pricingModels itself, so clear/addAll on this list followed by
		// notifyDataSetChanged is how both the listing and the search change what is drawn.
		pricingAdapter = new PartsPricingAdapter(PartsPricingActivity.this,
				PartsPricingActivity.this, pricingModels,"");
		partspricinglv.setLayoutManager(new LinearLayoutManager(this));
		partspricinglv.setAdapter(pricingAdapter);
		// The adapter's paging callbacks go through the same getOffsetvalue as the buttons, so
		// both keep one shared page position. Item clicks do nothing.
		pricingAdapter.SetOnItemClickListener(new PartsPricingAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
			}

			@Override
			public void onNext(View view, int position) {
				getOffsetvalue(true);
			}

			@Override
			public void onPrevious(View view, int position) {
				getOffsetvalue(false);
			}
		});

		// Any text change fires onTextChanged, including the clear() done by the close icon, so
		// the listener below handles both typing and closing the search.
		searchedit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Clearing the text returns to the full listing: the page at initialcount is
				// fetched again in place of the last search results.
				if (s.length() == 0) {
					searchtext = "";
					llInfo.setVisibility(View.VISIBLE);
					partsPricingLL.setVisibility(View.VISIBLE);
					partsSearchLL.setVisibility(View.GONE);
					HideKeyboard();
					new FetchPricingDetails().execute();
					search_btnpp.setVisibility(View.VISIBLE);
					close_search.setVisibility(View.GONE);
					searchedit.setFocusable(false);
					HideKeyboard();
				} else {
					llInfo.setVisibility(View.GONE);
					partsPricingLL.setVisibility(View.GONE);
					partsSearchLL.setVisibility(View.VISIBLE);
					searchtext = s.toString();
					search_btnpp.setVisibility(View.GONE);
					close_search.setVisibility(View.VISIBLE);
					// A new search term starts at its first page.
					searchinitialcount = 0;
					searchPartsPrice(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		
		fenvavexConnect.setText(CommonMethods.getGMtextContent());
		fenvavexCall.setText(CommonMethods.getGMcallContent());
		fenvavexConnect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.openConnectLink(PartsPricingActivity.this);
			}
		});
		
		fenvavexCall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonMethods.outgoingRecord(PartsPricingActivity.this);
				
			}
		});
		// Reads the JSON string stored under "pdfurls" and passes its "price_list" member to
		// BookUtil. If the preference is not a JSON object with that member, parsing or lookup
		// throws inside the click.
		downloadPDF.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String urls =new PartSmartSharedPreferences(PartsPricingActivity.this).getDefaultString("pdfurls");
				JsonObject jsonurl = new JsonParser().parse(urls).getAsJsonObject();
				String pricelisturl = jsonurl.get("price_list").getAsString();
				Log.e("Rowan", ""+pricelisturl);
				BookUtil.downloadPDFLink(PartsPricingActivity.this, pricelisturl);
			}
		});

		// initialcount is still 0 here, so the page starting at row 0 loads on creation.
		if (initialcount == 0) {
			new FetchPricingDetails().execute();
		}

		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getOffsetvalue(true);
			}
		});

		previousbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getOffsetvalue(false);
			}
		});

		searchNextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getSearchOffsetValue(true);
			}
		});

		searchPreviousbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getSearchOffsetValue(false);

			}
		});

		close_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				partsPricingLL.setVisibility(View.VISIBLE);
				partsSearchLL.setVisibility(View.GONE);
				// Clearing the text fires onTextChanged with length 0, which also hides the search
				// panel and fetches the full listing again.
				searchedit.getText().clear();
				search_btnpp.setVisibility(View.VISIBLE);
				close_search.setVisibility(View.GONE);
				searchedit.setFocusable(false);
				HideKeyboard();
			}
		});
		
		// Finishes the existing splash instance, starts a new SplashActivity, then finishes the
		// main activity and this one. The new splash screen is left as the only one of these
		// screens still open.
		homeNavigate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HideKeyboard();
				splashactivity.finish();
				Intent splashscreenactivity = new Intent(PartsPricingActivity.this, SplashActivity.class);
				startActivity(splashscreenactivity);
				activity.finish();
				finish();
				
			}
		});
		
		// Only finishes this screen, returning to whatever activity lies beneath it.
		dashboardNavigate.setOnClickListener(new  OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HideKeyboard();
				finish();
			}
		});

	}

	/**
	 * Runs the local search for one page starting at searchinitialcount, after a one-second delay.
	 * Each keystroke schedules its own run, so typing several letters queues several searches that
	 * each clear and refill the shared list; a run still queued when the field is emptied does
	 * nothing.
	 */
	private void searchPartsPrice(final String searchtext) {

		// The Handler is made on the calling thread, and the callers here are UI listeners. So the
		// runnable, including its database query, runs on the UI thread, and the runOnUiThread
		// block inside it runs at once.
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (searchedit.getText().length() == 0) {
					return;
				}
				try {
					DBHelper dbhelper = new DBHelper(
							PartsPricingActivity.this, Constants.PARTSPRICING_ACTIVITY);
					pricingModels.clear();
					// The term is the parameter captured when the run was scheduled, which shadows
					// the field. searchinitialcount, however, is read when the run happens, so a
					// paging tap made during the delay changes the page that run fetches.
					pricingModels
							.addAll(dbhelper.getSearchPartsPricing(searchtext,
									searchinitialcount));

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// An empty result still clears the list and notifies, so the search
							// panel shows no rows along with the toast.
							if (pricingModels.size() <= 0) {
								Toast.makeText(PartsPricingActivity.this,
										"Parts not found",Toast.LENGTH_SHORT).show();
							}
							pricingAdapter.notifyDataSetChanged();
						}
					});
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			}
		};
		handler.postDelayed(runnable, 1000);
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
	}

	/**
	 * One task is created per page request. onPreExecute hides the list behind the progress bar,
	 * doInBackground reads rows from initialcount, and onPostExecute shows them and settles the
	 * paging buttons.
	 */
	public class FetchPricingDetails extends AsyncTask<Void, Void, Void> {

		ArrayList<PartsPricingModel> loaded = new ArrayList<PartsPricingModel>();

		@Override
		protected void onPreExecute() {
			pricingprogress.setVisibility(View.VISIBLE);
			partspricinglv.setVisibility(View.INVISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The page is read into the task's own list; the shared list the adapter draws is
				// only refilled on the UI thread, in onPostExecute.
				DBHelper dbhelper = new DBHelper(PartsPricingActivity.this,
						Constants.PARTSPRICING_ACTIVITY);
				// On IOException, loaded stays empty, which onPostExecute handles the same way as
				// paging past the end.
				loaded.addAll(dbhelper
						.getPartsPricing(initialcount));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pricingModels.clear();
			pricingModels.addAll(loaded);
			pricingprogress.setVisibility(View.GONE);
			partspricinglv.setVisibility(View.VISIBLE);
			pricingAdapter.notifyDataSetChanged();
			Log.e("partlistsize === ", pricingModels.size() + "");
			// Each branch clears the flag of the step that finished and makes its button clickable
			// again. The other branch's button was left untouched.
			if (pricingModels.size() > 0) {
				if (isNext) {
					pricingAdapter.notifyDataSetChanged();
					HideKeyboard();
					nextbtn.setClickable(true);
					isNext = false;
				} else if (isPrevious) {
					pricingAdapter.notifyDataSetChanged();
					HideKeyboard();
					previousbtn.setClickable(true);
					isPrevious = false;
				} else {
					pricingAdapter.notifyDataSetChanged();
					HideKeyboard();
				}
			} else {
				// An empty page means the user paged past the end: stepping back one offset
				// reloads the last page that held data, e.g. from 100 back to 75 with offset 25.
				// The step forward is over, so its flag and button are released first.
				isNext = false;
				nextbtn.setClickable(true);
				// When initialcount is already 0, for example when even the first page comes back
				// empty, this shows "No Previous Records" and hides the previous button instead of
				// fetching.
				getOffsetvalue(false);
				Toast.makeText(PartsPricingActivity.this, "End of data",Toast.LENGTH_SHORT).show();
				nextbtn.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Next adds offset and makes next unclickable until the fetch ends. Previous only acts above
	 * 0, for example 25 to 0. It shows next again because next is hidden after the end of the data
	 * is reached.
	 */
	public void getOffsetvalue(boolean isnext) {

		if (isnext) {
			initialcount = initialcount + offset;
			// With a positive offset the count is above 0 after adding, so the previous button is
			// shown.
			if (initialcount > 0) {
				previousbtn.setVisibility(View.VISIBLE);
			} else {
				previousbtn.setVisibility(View.GONE);
			}
			isNext = true;
			nextbtn.setClickable(false);
			new FetchPricingDetails().execute();
		} else {
			if (initialcount > 0) {
				initialcount = initialcount - offset;
				isPrevious = true;
				previousbtn.setClickable(false);
				nextbtn.setVisibility(View.VISIBLE);
				new FetchPricingDetails().execute();
			} else {
				previousbtn.setVisibility(View.GONE);
				Toast.makeText(PartsPricingActivity.this, "No Previous Records",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Works like getOffsetvalue with searchoffset (20), for example 20 to 40 on next, but runs
	 * through the delayed searchPartsPrice. There is no end check: paging past the last match
	 * gives an empty list and the "Parts not found" toast.
	 */
	public void getSearchOffsetValue(boolean isnext) {

		if (isnext) {
			searchinitialcount = searchinitialcount + searchoffset;
			if (searchinitialcount > 0) {
				searchPreviousbtn.setVisibility(View.VISIBLE);
			} else {
				searchNextbtn.setVisibility(View.GONE);
			}
			searchPartsPrice(searchtext);
		} else {
			System.out.println("searchinitialcount = " + searchinitialcount);
			// Only steps back from a count above 0, for example 20 to 0. At 0 it hides the
			// previous button and shows a toast instead.
			if (searchinitialcount > 0) {
				searchinitialcount = searchinitialcount - searchoffset;
				searchPartsPrice(searchtext);
			} else {
				searchPreviousbtn.setVisibility(View.GONE);
				Toast.makeText(PartsPricingActivity.this, "No Previous Search Records",Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the keyboard from opening when the screen returns to the foreground. Touching the
		// field makes it focusable again.
		searchedit.setFocusable(false);
		searchedit.clearFocus();
	}

	/**
	 * Does nothing when no view has focus, since the window token comes from the focused view.
	 */
	public void HideKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public String searchText() {
		// Returns the field's current text, which can differ from searchtext: that field is set to
		// "" when the text is cleared and otherwise holds the last typed term.
		return searchedit.getText().toString();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops BackgroundService when this screen is destroyed. Calling stopService on a service
		// that is not running has no effect.
		stopService(new Intent(getApplicationContext(), BackgroundService.class));
	}
}
