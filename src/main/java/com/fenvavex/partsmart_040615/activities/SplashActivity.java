/*
 * Shows the launch screen: a blinking start text that opens MainActivity when tapped, an image
 * slider, and a spinner dialog that cannot be cancelled and stays up until GetCount has prepared
 * the local database helper on a background thread. When the device reports a connection, it
 * starts BackgroundService, initializes Firebase and runs ForceUpdateChecker; otherwise it warns
 * that prices may not update. It also fetches a JSON object of PDF URLs into shared preferences.
 * Price updates come either from a paged Retrofit product feed tracked by limit and offset, or
 * from a bundled JSON asset, and both write through the dbHelper that GetCount assigns.
 */
package com.fenvavex.partsmart_040615.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.fenvavex.partsmart_040615.API.RetrofitAPI;
import com.fenvavex.partsmart_040615.PartSmartApplication;
import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.PartCategoryModels;
import com.fenvavex.partsmart_040615.models.Product;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.Constants;
import com.fenvavex.partsmart_040615.utility.ForceUpdateChecker;
import com.fenvavex.partsmart_040615.utility.MyTextView;
import com.fenvavex.partsmart_040615.utility.PartSmartSharedPreferences;
import com.fenvavex.partsmart_040615.utility.PreferenceConstants;
import com.fenvavex.partsmart_040615.utility.UIUtil;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener {
	/**
	 * Both static references are set to the current instance in onCreate, so they point at the
	 * most recently created splash screen.
	 */
	public static SplashActivity activity;
	public static SplashActivity instance;
	/**
	 * Shown in onCreate and dismissed only by GetCount.onPostExecute.
	 */
	public static ProgressDialog pd;
	DBHelper dbHelper;
	MyTextView starttext;
	PartSmartSharedPreferences sharedPreferences;
	/**
	 * Page size for the product sync. For each full page, limit and offset both grow by this
	 * amount: the first request uses limit 1000 and offset 0, and the next uses limit 2000 and
	 * offset 1000.
	 */
	private int fixLimit = 1000;
	private int limit = fixLimit;
	private int offset = 0;

	private SliderLayout mDemoSlider;
	private static boolean isNetworkAvailable;
	/**
	 * Local database file that GetCount may delete and that checkDatabase looks for.
	 */
	private static String DB_NAME = "__prrLite.db";
	private static boolean isFirst;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		instance = this;
		Mint.initAndStartSession(getApplication(), "YOUR_MINT_API_KEY");
		isNetworkAvailable = CommonMethods.isNetworkStatusAvialable(SplashActivity.this);

		activity = this;
		starttext = findViewById(R.id.starttext);
		final Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
		starttext.startAnimation(myFadeInAnimation);

		sharedPreferences = new PartSmartSharedPreferences(this);
		sharedPreferences.getDefaultString(PreferenceConstants.CATEGORIES_COUNT);
		pd = new ProgressDialog(SplashActivity.this);
		pd.setMessage("Fetching Details, Please Wait...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setIndeterminate(true);
		pd.setCancelable(false);
		pd.setProgress(0);
		// The dialog cannot be cancelled, so the screen is blocked until GetCount finishes and
		// dismisses it.
		pd.show();
		new GetCount().execute();
		if (CommonMethods.isNetworkStatusAvialable(SplashActivity.this)) {
			Intent intent = new Intent(getApplicationContext(), BackgroundService.class);
			startService(intent);

			// Firebase is initialized before the checker runs; the checker may call back into
			// onUpdateNeeded.
			FirebaseApp.initializeApp(this);
			new ForceUpdateChecker(this, this).check();
		} else {
			noInternet();
		}
		starttext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gladMindIntent = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(gladMindIntent);
			}
		});
		bindData();
		// Opens a second progress dialog through UIUtil, separate from pd, which is closed by the
		// PDF URL callbacks.
		hitPDFURLAPI();
	}
	@Override
	public void onUpdateNeeded(final String updateUrl) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("New version available")
				.setCancelable(false)
				.setMessage("Please, update app to new version to continue reposting.")
				.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								redirectStore(updateUrl);
							}
						}).setNegativeButton("No, thanks",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).create();
		dialog.show();
	}

	private void redirectStore(String updateUrl) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
		// Starts the URL viewer as a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * HashMap iteration does not follow insertion order, so the slides need not appear in A to H
	 * order. Each slide's bundle carries its key under "extra", and slides change every 4000 ms.
	 */
	private void bindData() {
		mDemoSlider = findViewById(R.id.slider);
		HashMap<String, Integer> file_maps = new HashMap<String, Integer>();

		file_maps.put("A", R.drawable.splash1);
		file_maps.put("B", R.drawable.splash2);
		file_maps.put("C", R.drawable.splash3);
		file_maps.put("D", R.drawable.splash4);
		file_maps.put("E", R.drawable.splash5);
		file_maps.put("F", R.drawable.splash6);
		file_maps.put("G", R.drawable.splash7);
		file_maps.put("H", R.drawable.splash8);
		for (String name : file_maps.keySet()) {
			TextSliderView textSliderView = new TextSliderView(this);
			textSliderView
					.image(file_maps.get(name))
					.setScaleType(BaseSliderView.ScaleType.Fit);
			textSliderView.bundle(new Bundle());
			textSliderView.getBundle()
					.putString("extra", name);

			mDemoSlider.addSlider(textSliderView);
		}
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
		mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		mDemoSlider.setDuration(4000);
	}

	/**
	 * Deletes the local database once when the installed versionCode is at least 101146 and the
	 * UPDATE_DB flag is unset, then sets the flag so later launches skip the delete. After that it
	 * creates DBHelper. onPostExecute runs on the UI thread and dismisses pd even if an exception
	 * was caught.
	 */
	public class GetCount extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				int versionCode = getPackageManager()
						.getPackageInfo(getPackageName(), 0).versionCode;
				// Drop the old local database once after upgrading to a newer version
				if(versionCode >= 101146 &&
						!sharedPreferences.getBoolean(PreferenceConstants.UPDATE_DB)){
					Log.e("App-Version","Old app version ::: " + versionCode);
					// deleteDatabase returns false when no such file exists; the flag is still
					// set, so the delete is attempted only once.
					boolean   dbdeleted  =  deleteDatabase(DB_NAME);
					sharedPreferences.addOrUpdateBoolean(PreferenceConstants.UPDATE_DB, true);
					Log.e("App-Version", "Old Database delete  ::: "+dbdeleted);
				}
				dbHelper = new DBHelper(SplashActivity.this, Constants.SPLASH_ACTIVITY);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.dismiss();
		}
	}
	/**
	 * Matches rows by pc_code, copying pc_name into the description and pc_code into the name.
	 * Each row overwrites model, so the last matching row wins. Returns null when nothing matches
	 * or any exception occurs. Needs dbHelper to be set by GetCount first.
	 */
	public PartCategoryModels getModelsfromPCcode(String pcCode) {
		try {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			// String.valueOf turns a null pcCode into the text "null", which is then matched as a
			// literal value.
			Cursor cur = database.rawQuery("SELECT * FROM rr_product_code_1 WHERE pc_code = ?;", new String[]{String.valueOf(pcCode)});
			PartCategoryModels model = null;
			if (cur.moveToFirst()) {
				do {
					model=new PartCategoryModels();
					String model_code_description = cur.getString(cur.getColumnIndexOrThrow("pc_name"));
					String model_name = cur.getString(cur.getColumnIndexOrThrow("pc_code"));
					model.setModelCodeDescription(model_code_description);
					model.setModelCodeName(model_name);

				} while (cur.moveToNext());
			}
			cur.close();
			database.close();
			return model;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	/**
	 * Only checks that the file exists at the app's database path; the database is not opened.
	 */
	public static boolean checkDatabase(){
		try{
			String myPath = PartSmartApplication.getContext().getDatabasePath(DB_NAME).getPath();
			return new File(myPath).exists(); }
		catch(SQLiteException e){
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * onPreExecute shows the dialog on the UI thread. doInBackground only enqueues the first
	 * request, so the task ends at once, and the Retrofit callbacks close the dialog later.
	 */
	public class UpdateMrpIntoDB extends AsyncTask<Void,String,String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UIUtil.startProgressDialog(SplashActivity.this, "Updating Parts MRP, Please wait..");
		}
		@Override
		protected String doInBackground(Void... voids) {
			updateMRPInToDatabase();
			return null;
		}
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}
	}
	/**
	 * With no LAST_SYNC date it requests all products; with one, the date is passed so the server
	 * can limit the result. Each page is written with dbHelper.updateNewPrice. A page shorter than
	 * fixLimit ends the loop and stores today's date as LAST_SYNC. A full page advances limit and
	 * offset and calls this method again.
	 */
	public void updateMRPInToDatabase(){
		String last_sync_date = sharedPreferences.getDefaultString(PreferenceConstants.LAST_SYNC);
		Call<List<Product>> products;
		if (TextUtils.isEmpty(last_sync_date)){
			products = RetrofitAPI.getInstance().getApi().getProducts(String.valueOf(limit),String.valueOf(offset));
		} else {
			products = RetrofitAPI.getInstance().getApi().getProducts(last_sync_date,String.valueOf(limit),String.valueOf(offset));		}
		products.enqueue(new Callback<List<Product>>() {
			@Override
			public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
				try {
					final List<Product> products = response.body();
					dbHelper.updateNewPrice(response.body());
					// Moves the page bookkeeping and the follow-up request off the Retrofit
					// callback thread.
					AsyncTask.execute(new Runnable() {
						@Override
						public void run() {
							// For example, a page of 300 items is under 1000, so syncing stops
							// here. A page of exactly 1000 triggers another request.
							if (products.size() < fixLimit){
								sharedPreferences.addOrUpdateString(PreferenceConstants.LAST_SYNC, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
								UIUtil.stopProgressDialog(SplashActivity.this);
							} else {
								limit = limit+fixLimit;
								offset = offset+fixLimit;
								updateMRPInToDatabase();
							}
						}
					});
				} catch (Exception e) {
					// Any exception while writing prices stops the dialog, and LAST_SYNC is left
					// unchanged.
					e.printStackTrace();
					UIUtil.stopProgressDialog(SplashActivity.this);
				}
			}
			@Override
			public void onFailure(Call<List<Product>> call, Throwable t) {
				// On a network failure LAST_SYNC is not updated, so a later run asks again from
				// the previous date.
				t.printStackTrace();
				UIUtil.stopProgressDialog(SplashActivity.this);
			}
		});
	}
	/**
	 * Reads a JSON array from a bundled asset through UIUtil and applies it with
	 * DBHelper.updateNewPriceFromJson. Parse or database errors are only logged. The url arguments
	 * are not read.
	 */
	public class UpdateMRP extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UIUtil.startProgressDialog(getApplicationContext(), "Updating Parts MRP...");
		}
		@Override
		protected String doInBackground(String... urls) {
			try {
				Log.e("UpdateMRP", "UpdateMRP ---------start");
				dbHelper.updateNewPriceFromJson(new JSONArray(UIUtil.loadJSONFromAsset(getApplicationContext())));
				Log.e("UpdateMRP", "UpdateMRP ---------End");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
		}
	}
	/**
	 * Informational only: Cancel just closes the dialog and the splash screen stays usable.
	 */
	private void noInternet() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
		builder.setTitle("No Internet!");
		builder.setMessage("You are not connected to internet, It may be possible some parts MRP will not update. ");
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		});
		builder.show();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Stops the BackgroundService started in onCreate; if it is not running, stopService has
		// no effect.
		super.onDestroy();
		Intent intent = new Intent(getApplicationContext(), BackgroundService.class);
		stopService(intent);
	}

	/**
	 * On HTTP 200 it stores the response body's JSON text under "pdfurls". Any other code or a
	 * failure keeps the earlier value. Every path closes the dialog opened here.
	 */
	public void hitPDFURLAPI()
	{
		UIUtil.startProgressDialog(SplashActivity.this,"Loading..");
		RetrofitAPI.getInstance().getApi().getPdfsURL().enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.code() == 200){
					new PartSmartSharedPreferences(SplashActivity.this).addOrUpdateString("pdfurls",response.body().toString());
					UIUtil.stopProgressDialog(SplashActivity.this);
				}
				else{
					UIUtil.stopProgressDialog(SplashActivity.this);
				}

			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				UIUtil.stopProgressDialog(SplashActivity.this);
			}
		});
	}

}
