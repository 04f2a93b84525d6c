/*
 * Shows parts categories in a two-column grid with a search field that filters the current
 * adapter. onCreate fixes the grid layout once, starts a FetchPartsCategoryDetails task and wires
 * the links and search listeners. The task reads categories off the main thread into its own list.
 * Then, on the main thread, it refills the activity's list in place and installs a new adapter
 * over it. The search watcher and close-search button share that list and adapter field with the
 * task, and home navigation uses the static dashboard and splash references read in onCreate.
 */
package com.fenvavex.partsmart_040615.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.adapters.PartsCategoryAdapter;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.PartsCategoryModel;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.Constants;
import com.fenvavex.partsmart_040615.utility.MyTextView;

import java.io.IOException;
import java.util.ArrayList;

public class PartsCategoryActivity extends Activity {

    /**
     * The same list object for the life of the activity. Loads clear and refill it on the main
     * thread instead of replacing it, so every adapter built here is handed this one list.
     */
    ArrayList<PartsCategoryModel> partsCategoryList;
    ProgressBar pb;
    private GridLayoutManager lLayout;
    RecyclerView rView;
    MyTextView dashboardNavigate;
    SpannableString content1, content2;
    ImageView search_btnpp,close_search;
    EditText searchedit;
    String searchtext;
    /**
     * Replaced on each load and whenever the search text becomes empty; the filter acts on
     * whichever instance is current.
     */
    PartsCategoryAdapter rcAdapter;
    MainActivity activity;
    private SplashActivity splashactivity;
    MyTextView homeNavigate,fenvavexCall,fenvavexConnect;
    /**
     * Set to this instance in onCreate.
     */
    public static PartsCategoryActivity pcActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partscategory);
        pcActivity=this;
        activity = MainActivity.activity;
        splashactivity = SplashActivity.activity;

        partsCategoryList = new ArrayList<PartsCategoryModel>();
        rcAdapter=new PartsCategoryAdapter(PartsCategoryActivity.this,PartsCategoryActivity.this,partsCategoryList);
        homeNavigate = findViewById(R.id.hometext_pc);

        dashboardNavigate = findViewById(R.id.dashboardtext_pc);
        fenvavexConnect = findViewById(R.id.gmtext_pc);
        fenvavexCall = findViewById(R.id.gmcall_pc);
        search_btnpp=findViewById(R.id.search_iconpc);
        close_search=findViewById(R.id.search_iconcancelpc);
        searchedit= findViewById(R.id.search_edittextpc);
        pb = findViewById(R.id.progress_pc);

        fenvavexConnect.setText(CommonMethods.getGMtextContent());
        fenvavexCall.setText(CommonMethods.getGMcallContent());

        // Two columns, set once here; each later adapter swap reuses this layout manager.
        lLayout = new GridLayoutManager(PartsCategoryActivity.this,2);
        rView = findViewById(R.id.recycler_view_pc);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);


        // Started before the listeners are attached. onPostExecute still runs only after onCreate
        // returns, because it is posted to the main thread.
        new FetchPartsCategoryDetails().execute();

        fenvavexConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.openConnectLink(PartsCategoryActivity.this);
            }
        });
        fenvavexCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonMethods.outgoingRecord(PartsCategoryActivity.this);
            }
        });

        // Touch makes the field focusable again after onResume or close-search turned that off.
        // Returning false lets the EditText handle the touch normally.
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
                // Emptying the field rebuilds the adapter over the full list to drop the filter.
                // Unlike the fast moving kits screen, this branch leaves focus and the keyboard as
                // they are.
                if(s.length() == 0) {
                    rcAdapter=new PartsCategoryAdapter(PartsCategoryActivity.this,PartsCategoryActivity.this,partsCategoryList);
                    rView.setAdapter(rcAdapter);
                    search_btnpp.setVisibility(View.VISIBLE);
                    close_search.setVisibility(View.GONE);
                }
                else {
                    search_btnpp.setVisibility(View.GONE);
                    close_search.setVisibility(View.VISIBLE);
                    // Before the first load finishes this filters the empty adapter made in
                    // onCreate.
                    rcAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        homeNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard();
                // Finishes the splash instance, starts a new splash screen, then finishes the
                // dashboard and this screen, in that order.
                splashactivity.finish();
                Intent myintent = new Intent(PartsCategoryActivity.this, SplashActivity.class);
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

        close_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute shows the progress bar through onPreExecute at once. The clear below
                // then fires the watcher with empty text, which rebuilds the adapter before the
                // load refills the list and rebuilds it again.
                new FetchPartsCategoryDetails().execute();
                searchedit.getText().clear();
                search_btnpp.setVisibility(View.VISIBLE);
                close_search.setVisibility(View.GONE);
                searchedit.setFocusable(false);
                HideKeyboard();//To hide the keyboard.
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the search field from taking focus or raising the keyboard on each return until it
        // is touched.
        searchedit.setFocusable(false);
        searchedit.clearFocus();
    }

    public void HideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Loads the categories on a worker thread in doInBackground. onPreExecute and onPostExecute
     * run on the main thread, before and after that load.
     */
    public class FetchPartsCategoryDetails extends AsyncTask<Void,Void,Void>{

        /**
         * Holds this task's rows so that the list an adapter shows is not changed from the worker
         * thread.
         */
        ArrayList<PartsCategoryModel> loaded = new ArrayList<PartsCategoryModel>();

        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The rows are read into the task's own list; the one the current adapter shows
                // is only refilled on the main thread, in onPostExecute.
                DBHelper nController=new DBHelper(PartsCategoryActivity.this, Constants.PARTSCATEGORY_ACTIVITY);
                loaded.addAll(nController.getPartsCategory());
                // Passes the activity's list field, not loaded. At this point that list still
                // holds the previous load's rows; it is refilled later in onPostExecute.
                Constants.setPartsCategoryList(partsCategoryList);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Unlike the fast moving kits task, an empty result still clears the list and installs
            // a new, empty adapter. Search text still in the field is not applied to the new
            // adapter.
            pb.setVisibility(View.INVISIBLE);
            partsCategoryList.clear();
            partsCategoryList.addAll(loaded);
            rcAdapter=new PartsCategoryAdapter(PartsCategoryActivity.this,PartsCategoryActivity.this,partsCategoryList);
            rView.setAdapter(rcAdapter);
            HideKeyboard();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same BackgroundService stop as the other screens' onDestroy.
        stopService(new Intent(getApplicationContext(), BackgroundService.class));
    }
}
