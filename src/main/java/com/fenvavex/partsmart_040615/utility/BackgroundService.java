/*
 * Runs a product sync once per service instance. The first start launches a worker thread, which
 * runs a GetCount task that may delete an old local database once, opens the database helper, and
 * then sends two network requests. One request pages through product prices and writes them to the
 * database, and records the sync date once a short page shows the list has ended. The other
 * fetches removed part numbers and deletes them. Both requests are in flight at once, so price
 * updates and deletions may interleave, and dbHelper must be set before either callback runs.
 */
package com.fenvavex.partsmart_040615.utility;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.fenvavex.partsmart_040615.API.RetrofitAPI;
import com.fenvavex.partsmart_040615.activities.SplashActivity;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.Product;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackgroundService extends Service {

    private static boolean isNetworkAvailable;
    private Context context;
    private Activity activity;
    String data = "";
    private Thread backgroundThread;
    private MyThread mythread;
    public boolean isRunning = false;
    private PartSmartSharedPreferences sharedPreferences;
    private int fixLimit = 1000;
    /**
     * limit starts equal to fixLimit and offset at 0; after one full page of 1000 rows the next
     * request uses limit 2000 and offset 1000, and so on.
     */
    private int limit = fixLimit;
    private int offset = 0;
    /**
     * Assigned by GetCount just before both requests are sent; the callbacks write through it from
     * background threads.
     */
    DBHelper dbHelper;

    @Override
    public void onCreate() {
        context = this.getApplicationContext();
        this.isRunning = false;
        // Preferences, the network check, the database helper and the one-time database deletion
        // all use the splash screen's static instance as their context, not this service's own
        // context.
        activity = SplashActivity.instance;
        // The worker is built once here and started at most once, from onStart.
        this.mythread = new MyThread();
        sharedPreferences = new PartSmartSharedPreferences(activity);
        isNetworkAvailable = CommonMethods.isNetworkStatusAvialable(activity);
    }

    public void updateMRPInToDatabase(){
        Call<List<Product>> call;
        // A sync date saved by an earlier finished run decides which query is sent; when the dated
        // query is used, the date goes ahead of the paging arguments.
        String lastSyncValue = sharedPreferences.getDefaultString(PreferenceConstants.LAST_SYNC);
        if ("".equalsIgnoreCase(lastSyncValue)) {
            RetrofitAPI.getInstance();
            call = RetrofitAPI.getApi().getProducts(String.valueOf(limit), String.valueOf(offset));
        } else {
            RetrofitAPI.getInstance();
            call = RetrofitAPI.getApi().getProducts(lastSyncValue, String.valueOf(limit), String.valueOf(offset));
        }
        // Asynchronous, so this method returns before any data arrives and the callback runs
        // later.
        call.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                try {
                    final List<Product> products = response.body();
                    Log.e("url  is = ", response.raw().request().url().toString());
                    // A null body throws here and is caught below, so no rows are written and
                    // paging stops.
                    Log.e("SSSSSSS >>>>>", "SIZE OF LIST = " + response.body().size());
                    Log.e("SSSSSSS >>>>>", "SIZE OF LIST = " + response.body().size());

                    // Database writes run on the AsyncTask pool, not on the callback thread.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            dbHelper.updateNewPrice(response.body());
                            // A page shorter than the page size marks the end: 1000 rows continue
                            // with offset 1000, while 340 rows, or none, end the sync and store
                            // today's date as yyyy-MM-dd. A full last page costs one more request,
                            // which then comes back short or empty.
                            if (products.size() < fixLimit) {
                                String strdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                sharedPreferences.addOrUpdateString(PreferenceConstants.LAST_SYNC,strdate);
                            }else {
                                limit += fixLimit;
                                offset += fixLimit;
                                // Each page is written before the next one is requested, so pages
                                // reach the database in order.
                                updateMRPInToDatabase();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                // A failed request is only printed; paging stops and no date is saved, so the next
                // run sends the same query again.
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches part numbers removed on the server and deletes each one from the local pricing
     * table; this request is sent alongside the price request, with no order between the two.
     */
    public void deleteProductFromDatabase(){
        RetrofitAPI.getInstance();
        RetrofitAPI.getApi().getDeletedProducts().enqueue(new Callback<JSONArray>() {
            @Override
            public void onResponse(Call<JSONArray> call, Response<JSONArray> response) {
                try {
                    Log.e("urldelete  is = ", response.raw().request().url().toString());
                    Log.e("DELETEEEEE >>>>>", "RESPONSE IS >>>> = " + response.body().toString());

                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Reparses the body from its string form; any parse or delete
                                // error ends the loop, leaving later entries undeleted.
                                JSONArray array = new JSONArray(response.body().toString());
                                for (int i=0; i<array.length(); i++){
                                    JSONObject object = array.getJSONObject(i);
                                    String partNumber = object.optString ("part_number");
                                    dbHelper.deleteColumnFromRRPartPricingTable (partNumber);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<JSONArray> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        Log.d("destroy", "onDestroy");
        // Interrupts a worker that is still running; it then leaves its sleep and ends.
        if (this.isRunning) {
            this.mythread.interrupt();
        }
    }

    @Override
    public synchronized void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        Log.d("syncroniged", "onStart");
        // The flag stops a second start from calling start on the same Thread object, which Java
        // rejects with IllegalThreadStateException.
        if (!this.isRunning) {
            this.mythread.start();
            this.isRunning = true;
        }
    }

    /**
     * Starts the sync task once, sleeps ten minutes (600000 ms), then ends; it does not repeat the
     * sync.
     */
    class MyThread extends Thread {

        static final long DELAY = 600000;

        @Override
        public void run() {
            try {
                Log.e("code flow", "in this");
                GetCount getcount = new GetCount();
                getcount.execute();
                Thread.sleep(MyThread.DELAY);
            } catch (InterruptedException e) {
                // Only an interrupt clears the flag; a thread that finishes its sleep leaves
                // isRunning true.
                isRunning = false;
                e.printStackTrace();
            }
        }

    }

    /**
     * Removes the old database at most once, creates the database helper, then sends both network
     * requests.
     */
    public class GetCount extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int versionCode = pinfo.versionCode;
                // Only builds with a version code of at least 101166 enter this branch; the flag
                // is stored even when deleteDatabase returns false, for example when no such file
                // exists.
                if (versionCode >= 101166) {
                    // Delete the old database only once; the flag is set after deletion
                    if (!sharedPreferences.getBoolean(PreferenceConstants.UPDATE_DB)) {
                        Log.e("App-Version", "Old app version ::: " + versionCode);
                        boolean appUpdate = activity.deleteDatabase ("__prrLite.db");
                        sharedPreferences.addOrUpdateBoolean(PreferenceConstants.UPDATE_DB, true);
                        Log.e("App-Version", "Old Database delete  ::: " + appUpdate);
                    }
                }

                // Must be assigned before the two requests below. The DBHelper constructor is the
                // call here that can throw the caught IOException.
                dbHelper = new DBHelper(activity, Constants.SPLASH_ACTIVITY);
                updateMRPInToDatabase();
                deleteProductFromDatabase();

            }  catch (IOException e) {
                // Either exception skips both requests, so nothing syncs on this start.
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

}
