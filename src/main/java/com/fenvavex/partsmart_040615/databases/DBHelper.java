/*
 * Serves a read-mostly parts catalogue from a SQLite file shipped in the app's assets, which is
 * copied into the app's database directory on first construction and opened in place afterwards.
 * Read methods turn rows from the pricing, category, kit and alternate-part tables into model
 * lists. They expand comma- or space-separated model codes into named entries using fixed rules
 * plus lookups in rr_product_code_1. Write methods upsert pricing, product-code and alternate-part
 * rows, apply price lists from JSON or Product objects, and delete parts. Row counts are saved to
 * shared preferences after the first copy and when opened with a tag matching the splash constant.
 */
package com.fenvavex.partsmart_040615.databases;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.fenvavex.partsmart_040615.PartSmartApplication;
import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.models.AlternateKitsModel;
import com.fenvavex.partsmart_040615.models.FastMovingKitsModel;
import com.fenvavex.partsmart_040615.models.PartCategoryModels;
import com.fenvavex.partsmart_040615.models.PartsCategoryModel;
import com.fenvavex.partsmart_040615.models.PartsCategorySingleModel;
import com.fenvavex.partsmart_040615.models.PartsPricingModel;
import com.fenvavex.partsmart_040615.models.Product;
import com.fenvavex.partsmart_040615.utility.Constants;
import com.fenvavex.partsmart_040615.utility.PartSmartSharedPreferences;
import com.fenvavex.partsmart_040615.utility.PreferenceConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Query methods mostly take a handle from getReadableDatabase or getWritableDatabase and close it
 * before returning. The next call on the helper opens a fresh one.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * The same name is used for the asset that gets copied and for the file under the app's
	 * database directory.
	 */
	private static String DB_NAME = "__prrLite.db";
	private static final int DB_VERSION = 1;
	/**
	 * Context passed by the caller; copydb uses it for shared preferences and for reading the
	 * installed versionCode.
	 */
	private Context context;
	/**
	 * Handle opened directly by openDatabase, outside the helper's own connection management;
	 * close() shuts it along with the helper's connection.
	 */
	public SQLiteDatabase myDataBase;
	/**
	 * Application-wide context used for paths, assets, resources and preferences in every method
	 * except copydb.
	 */
	private Context mContext = PartSmartApplication.getContext();
	/**
	 * Caller tag read by openDatabase; it must be non-null whenever the file already exists,
	 * because openDatabase calls contains on it.
	 */
	private String getactivity = null;

	/**
	 * The database file is checked before the caller tag is stored, but the tag is stored before
	 * either branch runs. That order matters because openDatabase reads the tag.
	 */
	public DBHelper(Context context, String getactivity) throws IOException {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		boolean dbexist = checkDatabase();
		this.getactivity = getactivity;

		if (dbexist) {
			openDatabase();
		} else {

			createDatabase();
		}
	}

	/**
	 * When the file is missing, this copies the asset and then records row counts through a second
	 * helper. That helper finds the file present, so it takes the open branch and does not copy
	 * again.
	 */
	public void createDatabase() throws IOException {
		boolean dbexist = checkDatabase();
		if (dbexist) {
			System.out.println(" Database exists in create db");
		} else {
			// Opening and closing once makes the helper create the database directory and an empty
			// file. Since onCreate creates no tables, copydb then overwrites that file with the
			// asset.
			this.getReadableDatabase();
			this.close();

			copydb();
			// By this point checkDatabase sees the copied file, so this constructor opens it
			// rather than recursing into createDatabase.
			DBHelper db = new DBHelper(mContext, "DB_HELPER");
			SQLiteDatabase database = db.getWritableDatabase();
			System.out.println("DB version is in create : "
					+ database.getVersion());
			// readCount closes the handle it is given, so the db.close() below only releases the
			// second helper.
			readCount(database);
			db.close();
		}
	}

	/**
	 * Stores the row counts of rr_part_pricing, rr_alternate_parts and rr_categories, plus the
	 * active-kit count, as strings in shared preferences. The passed handle is closed at the end.
	 */
	private void readCount(SQLiteDatabase database) {
		String[] countStr = { "count(*)" };
		PartSmartSharedPreferences sharedPreferences = new PartSmartSharedPreferences(
				mContext);
		Cursor cursor = database.query("rr_part_pricing", countStr, null, null,
				null, null, null);
		// count(*) with no grouping yields exactly one row, so each loop writes its preference
		// once, even for an empty table where the value is "0".
		while (cursor.moveToNext()) {
			sharedPreferences.addOrUpdateString(PreferenceConstants.PARTS_PRICING_COUNT,
					cursor.getString(0));
		}
		cursor.close();
		cursor = database.query("rr_alternate_parts", countStr, null, null,
				null, null, null);
		while (cursor.moveToNext()) {
			sharedPreferences.addOrUpdateString(PreferenceConstants.ALTERNATE_PARTS_COUNT,
					cursor.getString(0));
		}
		cursor.close();
		cursor = database.query("rr_categories", countStr, null, null, null,
				null, null);
		while (cursor.moveToNext()) {
			sharedPreferences.addOrUpdateString(PreferenceConstants.CATEGORIES_COUNT,
					cursor.getString(0));
		}
		cursor.close();
		// The kit count comes from this helper's own readable connection, not from the handle
		// passed in.
		sharedPreferences.addOrUpdateString(PreferenceConstants.FASTMOVING_KITS_COUNT, String
				.valueOf(getFastMovingKitsCount()));
		// Callers must not use the passed handle after this returns.
		database.close();
	}

	/**
	 * Counts the rows of rr_kit with active=1 by loading them and reading the cursor size. It
	 * matches the number of entries getFastMovingList returns.
	 */
	public int getFastMovingKitsCount() {
		String countQuery = "SELECT * FROM rr_kit WHERE active=1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Static so it can be called before any helper exists; it resolves the path through the
	 * application context, not the constructor's.
	 */
	public static boolean checkDatabase() {
		boolean checkdb1 = false;
		try {
			File dbfile = PartSmartApplication.getContext().getDatabasePath(DB_NAME);

			checkdb1 = dbfile.exists();

		} catch (SQLiteException e) {

			e.printStackTrace();
		}
		return checkdb1;
	}

	/**
	 * Streams the bundled asset into the database path in 1024-byte chunks, creating parent
	 * directories first, then saves the current app versionCode. Returns false only when opening,
	 * reading or writing the files throws an IOException.
	 */
	private boolean copydb() {
		try {
			File outFile = mContext.getDatabasePath(DB_NAME);
			outFile.getParentFile().mkdirs();
			String outFileName = outFile.getPath();
			InputStream myInput = PartSmartApplication.getContext().getAssets()
					.open(DB_NAME);
			OutputStream myOutput = new FileOutputStream(outFileName);
			// read returns -1 at end of stream, which ends the loop because of the > 0 test.
			byte[] buffer = new byte[1024];

			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
			// Saving the versionCode lets other code compare it with the installed app and decide
			// whether to copy again.
			PartSmartSharedPreferences preferences = new PartSmartSharedPreferences(
					context);
			int versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			preferences.addOrUpdateAppVersion(versionCode);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The file has already been copied when the package lookup fails, so the copy still
			// counts as successful.
			return true;
		}

		return false;
	}

	/**
	 * myDataBase is closed first because the base class only knows about the connections it opened
	 * itself.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * Opens the existing file read-write directly. When the caller tag contains the splash
	 * constant, it refreshes the stored counts, which also closes myDataBase.
	 */
	public void openDatabase() throws SQLException {
		String myPath = mContext.getDatabasePath(DB_NAME).getPath();
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		System.out.println("DB version is : " + myDataBase.getVersion());
		if (getactivity.contains(Constants.SPLASH_ACTIVITY)) {
			readCount(myDataBase);
		}

	}

	/**
	 * Left empty because the schema and data arrive with the copied asset, not through SQL run
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * With the version fixed at 1 and the file never recreated, the helper has no migration work
	 * to do here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns up to 25 pricing rows starting at row offset pageNo. For example, pageNo 50 gives
	 * the 51st to 75th rows. Returns null if any step throws.
	 */
	public ArrayList<PartsPricingModel> getPartsPricing(int pageNo) {

		try {
			ArrayList<PartsPricingModel> partspricinglist = new ArrayList<PartsPricingModel>();

			// There is no ORDER BY clause, so rows come back in whatever order SQLite produces;
			// pageNo is a row offset, not a page index.
			String selectPartsPricing = "SELECT * FROM  rr_part_pricing"
					+ " DESC LIMIT " + pageNo + "," + 25 + ";";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectPartsPricing, null);

			// moveToFirst is false for an empty result, which leaves the list empty rather than
			// null.
			if (cursor.moveToFirst()) {
				do {
					String itemNo = cursor
							.getString(cursor
									.getColumnIndexOrThrow("ITEM_CD"));
					String description = cursor
							.getString(cursor
									.getColumnIndexOrThrow("ITEM_DESC"));
					String mrp = cursor
							.getString(cursor
									.getColumnIndexOrThrow("NEW_MRP"));
					String quantity = cursor
							.getString(cursor
									.getColumnIndexOrThrow("SET_QTY"));
					String marginCD = cursor
							.getString(cursor
									.getColumnIndexOrThrow("MARGIN_CD"));
					String cat = cursor
							.getString(cursor
									.getColumnIndexOrThrow("cat"));
					String hsnCode = cursor
							.getString(cursor
									.getColumnIndexOrThrow("HSN"));
					String gst = cursor
							.getString(cursor
									.getColumnIndexOrThrow("GST"));

					partspricinglist.add(new PartsPricingModel(itemNo,
							description, mrp, quantity, marginCD, cat, hsnCode,
							gst));

				} while (cursor.moveToNext());
			}
			cursor.close();
			// Closing here leaves the helper ready to hand out a fresh handle on the next call.
			db.close();
			return partspricinglist;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only through the catch, so callers must handle null as well as an empty list.
		return null;
	}

	/**
	 * Loads every row of rr_part_pricing into memory in the same shape as getPartsPricing, without
	 * a limit. Returns null on failure.
	 */
	public ArrayList<PartsPricingModel> getAllPartsPricing() {

		try {
			ArrayList<PartsPricingModel> partspricinglist = new ArrayList<PartsPricingModel>();

			String selectPartsPricing = "SELECT * FROM  rr_part_pricing";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectPartsPricing, null);

			if (cursor.moveToFirst()) {
				do {
					String itemNo = cursor
							.getString(cursor
									.getColumnIndexOrThrow("ITEM_CD"));
					String description = cursor
							.getString(cursor
									.getColumnIndexOrThrow("ITEM_DESC"));
					String mrp = cursor
							.getString(cursor
									.getColumnIndexOrThrow("NEW_MRP"));
					String quantity = cursor
							.getString(cursor
									.getColumnIndexOrThrow("SET_QTY"));
					String marginCD = cursor
							.getString(cursor
									.getColumnIndexOrThrow("MARGIN_CD"));
					String cat = cursor
							.getString(cursor
									.getColumnIndexOrThrow("cat"));
					String hsnCode = cursor
							.getString(cursor
									.getColumnIndexOrThrow("HSN"));
					String gst = cursor
							.getString(cursor
									.getColumnIndexOrThrow("GST"));

					partspricinglist.add(new PartsPricingModel(itemNo,
							description, mrp, quantity, marginCD, cat, hsnCode,
							gst));

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return partspricinglist;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns up to 20 distinct rows starting at row offset pageNo, where any of seven columns
	 * contains s. Unlike the other readers, it returns the partial or empty list on failure rather
	 * than null.
	 */
	public ArrayList<PartsPricingModel> getSearchPartsPricing(String s,
			int pageNo) {
		ArrayList<PartsPricingModel> partspricinglistsearch = new ArrayList<PartsPricingModel>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// The term is passed as a bound argument, so quotes in s are harmless. But % and _
			// inside s still act as LIKE wildcards, and a null s becomes the literal text "null".
			String like = "%" + s + "%";
			// The limit argument is the string "offset,count", for example "40,20". The active
			// column is selected but not read below.
			Cursor cursor = db.query(true, "rr_part_pricing", new String[] {
					"ITEM_CD", "ITEM_DESC",
					"NEW_MRP", "SET_QTY",
					"MARGIN_CD", "cat",
					"active", "HSN",
					"GST" },

					"ITEM_CD LIKE ? OR ITEM_DESC LIKE ? OR NEW_MRP LIKE ?"
							+ " OR SET_QTY LIKE ? OR MARGIN_CD LIKE ?"
							+ " OR HSN LIKE ? OR cat LIKE ?",
					new String[] { like, like, like, like, like, like, like },
					null, null, null,
					pageNo + "," + 20);

			if (cursor != null && cursor.moveToFirst()) {

				do {
					String itemNo = cursor
							.getString(cursor
									.getColumnIndexOrThrow("ITEM_CD"));
					String description = cursor
							.getString(cursor
									.getColumnIndexOrThrow("ITEM_DESC"));
					String mrp = cursor
							.getString(cursor
									.getColumnIndexOrThrow("NEW_MRP"));
					String quantity = cursor
							.getString(cursor
									.getColumnIndexOrThrow("SET_QTY"));
					String marginCD = cursor
							.getString(cursor
									.getColumnIndexOrThrow("MARGIN_CD"));
					String cat = cursor.getString(cursor
							.getColumnIndexOrThrow("cat"));

					String hsncode = cursor
							.getString(cursor
									.getColumnIndexOrThrow("HSN"));
					String gst = cursor
							.getString(cursor
									.getColumnIndexOrThrow("GST"));

					partspricinglistsearch.add(new PartsPricingModel(itemNo,
							description, mrp, quantity, marginCD, cat,
							hsncode, gst));

				} while (cursor.moveToNext());
			}
			cursor.close();

			db.close();
			return partspricinglistsearch;

		} catch (Exception e) {
			e.printStackTrace();

		}

		// Reached after an exception; this holds whatever rows were added before the failure.
		return partspricinglistsearch;

	}

	/**
	 * Builds one model per category with its part count and an image drawable chosen from its
	 * img_url. Returns null if any row fails, including a missing drawable resource.
	 */
	public ArrayList<PartsCategoryModel> getPartsCategory() {
		try {
			ArrayList<PartsCategoryModel> partscategorylist = new ArrayList<PartsCategoryModel>();
			// Part details are grouped by category id, so each category yields one row and count
			// is the number of matching detail rows.
			String selectPartsCategory = "select rr_categories.*,count(rr_part_details.cat_id) as count from rr_categories "
					+ "left join rr_part_details "
					+ "where rr_categories.cat_id=rr_part_details.cat_id "
					+ "group by rr_categories.cat_id";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectPartsCategory, null);

			Drawable imageDrawable = null;

			if (cursor.moveToFirst()) {
				do {
					String imageUrl = cursor.getString(cursor
							.getColumnIndexOrThrow("img_url"));

					// extracting image name from the image_url
					int lastIndex = imageUrl.lastIndexOf('/') + 1;
					if (lastIndex == -1) {
						System.out.println("no img url with /");
					} else {
						// The file name is lowercased before ".jpg" is removed, so
						// "img/Brakes.JPG" becomes "drawable/brakes". The "drawable/" prefix lets
						// getIdentifier resolve it as a drawable resource.
						String img_name = "drawable/"
								+ imageUrl.substring(lastIndex).toLowerCase()
										.replace(".jpg", "");

						// loading the drawable resource named after the image
						if (img_name.contains("pipes")) {
							// Any name containing "pipes" bypasses the lookup and uses the pipes
							// drawable directly.
							imageDrawable = mContext.getResources().getDrawable(
									R.drawable.pipes);
						} else {
							// getIdentifier returns 0 when no resource has that name, and
							// getDrawable(0) then throws, which ends the whole method with null.
							int id_img = mContext.getResources().getIdentifier(
									img_name, null,
									mContext.getPackageName());
							imageDrawable = mContext.getResources().getDrawable(
									id_img);
						}
					}

					String name = cursor.getString(cursor
							.getColumnIndexOrThrow("name"));

					int id = cursor.getInt(cursor
							.getColumnIndexOrThrow("cat_id"));

					String usps = cursor.getString(cursor
							.getColumnIndexOrThrow("usps"));

					String importance = cursor.getString(cursor
							.getColumnIndexOrThrow("importance"));
					// getColumnIndex rather than the throwing variant is used for the alias
					// produced by the aggregate.
					String count = cursor
							.getString(cursor.getColumnIndex("count"));

					partscategorylist.add(new PartsCategoryModel(name, id, usps,
							importance, count, imageDrawable));

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return partscategorylist;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists the part-detail rows of one category, each numbered from 1 and carrying its model
	 * codes both raw and expanded. Returns null on failure.
	 */
	public ArrayList<PartsCategorySingleModel> getSingleCategory(String catId) {

		try {
			ArrayList<PartsCategorySingleModel> categorylist = new ArrayList<PartsCategorySingleModel>();

			String listquery = "SELECT * FROM rr_part_details WHERE cat_id = ?;";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(listquery, new String[] { catId });

			// array to store the model code
			String[] models = null;
			ArrayList<PartCategoryModels> modelList = null;
			// Serial number given to each row in cursor order, starting at 1.
			int j = 1;
			if (cursor.moveToFirst()) {
				do {

					String model = cursor.getString(cursor
							.getColumnIndexOrThrow("models"));

					// models and modelList live outside the loop, so a row whose models column is
					// null gets the previous row's arrays, or null for the first row.
					if (model != null) {

						// Tokens are not trimmed, so in "BG, C5" the second token is " C5", three
						// characters long, and is dropped by the length check below.
						models = model.split(",");
						modelList = new ArrayList<PartCategoryModels>();

						for (int i = 0; i < models.length; i++) {
							// Rules are tried in order. Tokens containing #, AU, AK or AZ are
							// dropped, BG maps to a fixed RE 600 entry, and MEGA maps to BB / MEGA
							// MAX. Any other two-character token is looked up in
							// rr_product_code_1. For example, "BG,C5,AU1" yields BG, then the
							// lookup for C5, and AU1 is dropped.
							if (models[i].contains("#")
									|| models[i].contains("AU")
									|| models[i].contains("AK")
									|| models[i].contains("AZ")) {
								// skipped, not added to the list
							} else if (models[i].contains("BG")) {

								PartCategoryModels part1 = new PartCategoryModels();
								part1.setModelCodeName("BG");
								part1.setModelCodeDescription("RE 600");
								modelList.add(part1);
							} else if (models[i].contains("MEGA")) {
								PartCategoryModels part1 = new PartCategoryModels();
								part1.setModelCodeName("BB");
								part1.setModelCodeDescription("MEGA MAX");
								modelList.add(part1);
							} else {
								// getModelsfromPCcode returns null for an unknown code, and that
								// null is still added to the list.
								if (models[i].length() == 2) {
									PartCategoryModels part1 = getModelsfromPCcode(models[i]);
									modelList.add(part1);
								}
							}
						}

					}

					// The serial is stored as text, alongside the raw split array and the expanded
					// list.
					PartsCategorySingleModel obj = new PartsCategorySingleModel(
							String.valueOf(j),
							cursor.getString(cursor
									.getColumnIndexOrThrow("part_no")),
									cursor.getString(cursor
											.getColumnIndexOrThrow("desc")),
									cursor.getString(cursor
											.getColumnIndexOrThrow("mrp")),
									cursor.getString(cursor
											.getColumnIndexOrThrow("valid_from")),
									models, modelList);

					j++;

					categorylist.add(obj);

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return categorylist;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up a product code and returns its name and code as one entry. When several rows match,
	 * the last one wins. Returns null when none match or the query fails.
	 */
	public PartCategoryModels getModelsfromPCcode(String pc_code) {
		try {
			String selectProductCode = "SELECT * FROM rr_product_code_1 WHERE pc_code = ?;";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(selectProductCode,
					new String[] { pc_code });

			PartCategoryModels partcategorylists = null;

			if (cursor.moveToFirst()) {
				do {
					PartCategoryModels partcategorylist = new PartCategoryModels();

					partcategorylist.setModelCodeDescription(cursor
							.getString(cursor
									.getColumnIndexOrThrow("pc_name")));
					partcategorylist.setModelCodeName(cursor
							.getString(cursor
									.getColumnIndexOrThrow("pc_code")));

					// Overwritten on each matching row, so only the final row survives.
					partcategorylists = partcategorylist;

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return partcategorylists;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the category row for catId, with its image resolved the same way as in
	 * getPartsCategory. Returns null on failure.
	 */
	public ArrayList<PartsCategoryModel> getPartsCategoryName(String catId) {
		try {
			ArrayList<PartsCategoryModel> getcatname = new ArrayList<PartsCategoryModel>();
			String catnamequery = "select * from rr_categories  where cat_id= ?;";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(catnamequery, new String[] { catId });

			Drawable imageDrawable = null;

			if (cursor.moveToFirst()) {
				do {
					String imageUrl = cursor.getString(cursor
							.getColumnIndexOrThrow("img_url"));

					// extracting image name from the image_url
					int lastIndex = imageUrl.lastIndexOf('/') + 1;
					if (lastIndex == -1) {
						System.out.println("no img url with /");
					} else {
						String img_name = "drawable/"
								+ imageUrl.substring(lastIndex).toLowerCase()
										.replace(".jpg", "");

						// loading the drawable resource named after the image
						if (img_name.contains("pipes")) {
							imageDrawable = mContext.getResources().getDrawable(
									R.drawable.pipes);
						} else {
							int id_img = mContext.getResources().getIdentifier(
									img_name, null,
									mContext.getPackageName());
							imageDrawable = mContext.getResources().getDrawable(
									id_img);
						}

					}
					String name = cursor.getString(cursor
							.getColumnIndexOrThrow("name"));

					// The id is parsed from the argument, not read from the row; a non-numeric
					// catId throws here and the method returns null.
					Integer id = Integer.valueOf(catId);

					String usps = cursor.getString(cursor
							.getColumnIndexOrThrow("usps"));

					String importance = cursor.getString(cursor
							.getColumnIndexOrThrow("importance"));

					// A fixed count of "1" is used because this query does no counting.
					String count = "1";

					getcatname.add(new PartsCategoryModel(name, id, usps,
							importance, count, imageDrawable));
				} while (cursor.moveToNext());

			}
			cursor.close();
			db.close();

			return getcatname;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists active kits numbered from 1, each with expanded model codes and kit applicability
	 * text. Returns null on failure.
	 */
	public ArrayList<FastMovingKitsModel> getFastMovingList() {
		try {
			ArrayList<FastMovingKitsModel> fastkitslist = new ArrayList<FastMovingKitsModel>();

			String listquery = "select * from rr_kit where active=1;";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(listquery, null);

			// Declared outside the loop, so it keeps the last non-null kit_applicability. A row
			// with a null value shows the previous row's text, or null if none came before.
			String kitApplicatibility = null;

			// array to store the model code
			String[] models = null;

			// new array to store the parsed models
			// class PartCategoryModels
			ArrayList<PartCategoryModels> modelList = null;

			int j = 1;
			if (cursor.moveToFirst()) {
				do {

					// getting the models from database from all the models
					// column
					String model = cursor.getString(cursor
							.getColumnIndexOrThrow("models"));

					if (model != null) {

						// split the model string to the array
						models = model.split(",");

						// initializing the new arraylist to adding to the list
						modelList = new ArrayList<PartCategoryModels>();

						// iterate over all the model codes
						for (int i = 0; i < models.length; i++) {
							if (models[i].contains("#")
									|| models[i].contains("AU")
									|| models[i].contains("AK")
									|| models[i].contains("AZ")) {
								// skipped, not added to the list
							} else if (models[i].contains("BG")) {

								// creating the new custom Model for BG
								PartCategoryModels part1 = new PartCategoryModels();

								// putting the BG code and model description
								part1.setModelCodeName("BG");
								part1.setModelCodeDescription("RE 600");

								// adding to the new array
								modelList.add(part1);

							} else if (models[i].contains("MEGA")) {
								// creating the new custom Model for MEGA
								PartCategoryModels part1 = new PartCategoryModels();

								// putting the BB code and model description
								part1.setModelCodeName("BB");
								part1.setModelCodeDescription("MEGA MAX");

								// adding to the new array
								modelList.add(part1);
							} else {
								if (models[i].length() == 2) {
									PartCategoryModels part1 = getModelsfromPCcode(models[i]);
									modelList.add(part1);
								}
							}
						}

					}

					// getting the fast moving kit applicability
					String kit_applicability = cursor
							.getString(cursor
									.getColumnIndexOrThrow("kit_applicability"));
					if (kit_applicability != null) {
						kitApplicatibility = kit_applicability;
					}

					// The sixth argument is always the literal "-".
					FastMovingKitsModel obj = new FastMovingKitsModel(
							String.valueOf(j),
							cursor.getString(cursor
									.getColumnIndexOrThrow("part_no")),
									cursor.getString(cursor
											.getColumnIndexOrThrow("description")),
									cursor.getString(cursor
											.getColumnIndexOrThrow("mrp")),
											kitApplicatibility, "-", models, modelList);

					j++;
					fastkitslist.add(obj);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return fastkitslist;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns up to 25 alternate-part rows from row offset pageNo, expanding each model_name into
	 * model entries. Returns null on failure.
	 */
	public ArrayList<AlternateKitsModel> getAlternateKitsList(int pageNo) {

		try {
			ArrayList<AlternateKitsModel> alternatelist = new ArrayList<AlternateKitsModel>();
			// As with the pricing page, there is no ORDER BY, so the offset walks rows in SQLite's
			// own order.
			String listquery = "SELECT * FROM rr_alternate_parts"
					+ " DESC LIMIT " + pageNo + "," + 25 + ";";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(listquery, null);

			String[] split = null;
			ArrayList<PartCategoryModels> modelList = null;
			if (cursor.moveToFirst()) {
				do {
					String models = cursor
							.getString(cursor
									.getColumnIndexOrThrow("model_name"));

					if (models != null) {
						// model_name is split on single spaces. As with the other expanders, split
						// and modelList carry over from the previous row when this column is null.
						split = models.split(" ");
						modelList = new ArrayList<PartCategoryModels>();

						for (int i = 0; i < split.length; i++) {
							// Besides the #, AU, AK and AZ tokens, alternate-part tokens
							// containing COMPACT or RE145D are dropped too.
							if (split[i].contains("#")
									|| split[i].contains("AU")
									|| split[i].contains("AK")
									|| split[i].contains("COMPACT2S")
									|| split[i].contains("COMPACT")
									|| split[i].contains("RE145D")
									|| split[i].contains("AZ")) {
								// skipped, not added to the list
							} else if (split[i].contains("All FL")) {

								PartCategoryModels part = new PartCategoryModels();
								part.setModelCodeName("FL");
								part.setModelCodeDescription("All FL models");
								modelList.add(part);

							} else if (split[i].contains("BG")) {
								PartCategoryModels part = new PartCategoryModels();
								part.setModelCodeName("BG");
								part.setModelCodeDescription("RE 600");
								modelList.add(part);
							} else if (split[i].contains("MEGA")) {
								PartCategoryModels part = new PartCategoryModels();
								part.setModelCodeName("BB");
								part.setModelCodeDescription("MEGA MAX");
								modelList.add(part);
							} else {
								// Only two-character tokens reach the product-code table; a miss
								// adds null to the list.
								if (split[i].length() == 2) {
									PartCategoryModels part = getModelsfromPCcode(split[i]);
									modelList.add(part);

								}

							}

						}

					}

					// The constructor receives the old part number, the name, the new part number,
					// the raw model text, its tokens and the expanded list, in that order.
					AlternateKitsModel alternate = new AlternateKitsModel(
							cursor.getString(cursor
									.getColumnIndexOrThrow("old_part_no")),
									cursor.getString(cursor
											.getColumnIndexOrThrow("part_name")),
											cursor.getString(cursor
													.getColumnIndexOrThrow("part_no")),
													models, split, modelList);

					alternatelist.add(alternate);

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

			return alternatelist;

		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;
	}

	/**
	 * Distinct LIKE search over four alternate-part columns, returning up to 20 rows from offset
	 * pageNo, expanded as in getAlternateKitsList. Returns null on failure.
	 */
	public ArrayList<AlternateKitsModel> getSearchAlternateKits(String s,
			int pageNo) {

		try {
			ArrayList<AlternateKitsModel> searchalternatelist = new ArrayList<AlternateKitsModel>();
			SQLiteDatabase db = this.getReadableDatabase();
			// Wildcards in s are live, as in getSearchPartsPricing.
			String like = "%" + s + "%";
			Cursor cursor = db.query(true, "rr_alternate_parts",
					new String[] { "part_no",
							"part_name", "old_part_no",
							"model_name" },

					"part_no LIKE ? OR part_name LIKE ? OR old_part_no LIKE ?"
							+ " OR model_name LIKE ?",
					new String[] { like, like, like, like },
					null, null, null, pageNo + "," + 20);

			String[] split = null;
			ArrayList<PartCategoryModels> modelList = null;

			if (cursor != null && cursor.moveToFirst()) {
				do {
					String models = cursor
							.getString(cursor
									.getColumnIndexOrThrow("model_name"));

					if (models != null) {
						split = models.split(" ");
						modelList = new ArrayList<PartCategoryModels>();

						for (int i = 0; i < split.length; i++) {
							if (split[i].contains("#")
									|| split[i].contains("AU")
									|| split[i].contains("AK")
									|| split[i].contains("COMPACT2S")
									|| split[i].contains("COMPACT")
									|| split[i].contains("RE145D")
									|| split[i].contains("AZ")) {
								// skipped, not added to the list
							} else if (split[i].contains("All FL")) {
								PartCategoryModels part = new PartCategoryModels();
								part.setModelCodeName("FL");
								part.setModelCodeDescription("All FL models");
								modelList.add(part);
							} else if (split[i].contains("BG")) {
								PartCategoryModels part = new PartCategoryModels();
								part.setModelCodeName("BG");
								part.setModelCodeDescription("RE 600");
								modelList.add(part);
							} else if (split[i].contains("MEGA")) {
								PartCategoryModels part = new PartCategoryModels();
								part.setModelCodeName("BB");
								part.setModelCodeDescription("MEGA MAX");
								modelList.add(part);
							} else {
								if (split[i].length() == 2) {
									PartCategoryModels part = getModelsfromPCcode(split[i]);
									modelList.add(part);
								}
							}
						}
					}
					AlternateKitsModel alternate = new AlternateKitsModel(
							cursor.getString(cursor
									.getColumnIndexOrThrow("old_part_no")),
									cursor.getString(cursor
											.getColumnIndexOrThrow("part_name")),
											cursor.getString(cursor
													.getColumnIndexOrThrow("part_no")),
													models, split, modelList);

					searchalternatelist.add(alternate);

				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return searchalternatelist;

		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;
	}

	/**
	 * Updates the pricing row for the item number if one exists, and otherwise inserts it with six
	 * columns, leaving HSN and GST unset.
	 */
	public void updatePartsPricing(PartsPricingModel obj) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();

			// The existence check and the update each take the helper's writable handle; only the
			// insert branch closes it here.
			if (checkForPricingIDExists(obj.getItemNo())) {
				updateNewPricing(obj.getItemNo(), obj);
			} else {
				cv.put("ITEM_CD", obj.getItemNo());
				cv.put("ITEM_DESC", obj.getItemDescription());
				cv.put("NEW_MRP", obj.getItemMRP());
				cv.put("SET_QTY", obj.getItemquantity());
				cv.put("MARGIN_CD", obj.getItemMarginCD());
				cv.put("cat", obj.getItemCAT());
				db.insert("rr_part_pricing", null, cv);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts only items not yet present; existing rows are left unchanged. A code that appears
	 * twice in the list is inserted once, because the later existence check sees the earlier
	 * insert.
	 */
	public void updatePartsPricing(ArrayList<PartsPricingModel> list) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			for (int i = 0; i < list.size(); i++) {
				if (!(checkForPricingIDExists(list.get(i).getItemNo()))) {
					ContentValues cv = new ContentValues();
					cv.put("ITEM_CD", list.get(i).getItemNo());
					cv.put("ITEM_DESC", list.get(i)
							.getItemDescription());
					cv.put("NEW_MRP", list.get(i).getItemMRP());
					cv.put("SET_QTY", list.get(i)
							.getItemquantity());
					cv.put("MARGIN_CD", list.get(i)
							.getItemMarginCD());
					// New rows from this path get a single space as their category.
					cv.put("cat", " ");
					db.insert("rr_part_pricing", null, cv);
				}
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the stored MRP for an item, or an empty string when no row matches. The caller keeps
	 * ownership of db.
	 */
	private String getMrp(SQLiteDatabase db, String itemNo) {
		String query = "SELECT NEW_MRP FROM rr_part_pricing where ITEM_CD = ?;";
		Cursor cursor = db.rawQuery(query, new String[] { itemNo });
		String mrp = "";
		if (cursor.moveToFirst()) {
			mrp = cursor.getString(cursor
					.getColumnIndexOrThrow("NEW_MRP"));
		}
		cursor.close();
		return mrp;
	}

	/**
	 * True when at least one pricing row has this exact item code; the cursor is closed on both
	 * paths.
	 */
	public boolean checkForPricingIDExists(String value) {

		String query = "SELECT * FROM  rr_part_pricing  where  ITEM_CD  = ?;";

		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cur = database.rawQuery(query, new String[] { value });
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return false;
	}

	/**
	 * Overwrites six columns of the row whose ITEM_CD equals id. Returns 1 even when no row
	 * matched, because the affected-row count is ignored; returns 0 only on an exception.
	 */
	public int updateNewPricing(String id, PartsPricingModel obj) {
		try {
			ContentValues cv = new ContentValues();
			try {
				cv.put("ITEM_CD", obj.getItemNo());
				cv.put("ITEM_DESC", obj.getItemDescription());
				cv.put("NEW_MRP", obj.getItemMRP());
				cv.put("SET_QTY", obj.getItemquantity());
				cv.put("MARGIN_CD", obj.getItemMarginCD());
				cv.put("cat", obj.getItemCAT());
				// Passing a new item number in obj while id names the old one renames the row's
				// ITEM_CD.
				getWritableDatabase().update("rr_part_pricing", cv,
						"ITEM_CD=?", new String[] { id });
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * Upsert for a product-code row keyed by its code, with the same split as updatePartsPricing
	 * between the update path and the insert-and-close path.
	 */
	public void updateProductCode(PartCategoryModels obj) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();

			if (checkForPartCodeExists(obj.getModelCodeName())) {
				updateNewPartCode(obj.getModelCodeName(), obj);
			} else {
				cv.put("pc_code", obj.getModelCodeName());
				cv.put("pc_name", obj.getModelCodeDescription());
				db.insert("rr_product_code_1", null, cv);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when rr_product_code_1 holds a row with this exact code.
	 */
	public boolean checkForPartCodeExists(String value) {

		String query = "SELECT * FROM rr_product_code_1 where pc_code = ?;";

		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cur = database.rawQuery(query, new String[] { value });
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return false;
	}

	/**
	 * Overwrites code and name on the row whose pc_code equals id. Returns 1 regardless of how
	 * many rows changed, and 0 on an exception.
	 */
	public int updateNewPartCode(String id, PartCategoryModels obj) {
		try {
			ContentValues cv = new ContentValues();
			try {
				cv.put("pc_code", obj.getModelCodeName());
				cv.put("pc_name", obj.getModelCodeDescription());
				getWritableDatabase().update("rr_product_code_1", cv,
						"pc_code=?", new String[] { id });
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * Upsert for an alternate-part row keyed by the new part number.
	 */
	public void updateAlternateList(AlternateKitsModel obj) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();

			if (checkForAlternateExists(obj.getNewpartnumber())) {
				updateNewAlternateParts(obj.getNewpartnumber(), obj);
			} else {
				cv.put("part_no", obj.getNewpartnumber());
				cv.put("part_name", obj.getPartname());
				cv.put("old_part_no", obj.getOldpartnumber());
				cv.put("model_name", obj.getModels());
				db.insert("rr_alternate_parts", null, cv);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True when rr_alternate_parts holds a row with this exact new part number.
	 */
	public boolean checkForAlternateExists(String value) {

		String query = "SELECT * FROM rr_alternate_parts where part_no = ?;";

		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cur = database.rawQuery(query, new String[] { value });
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return false;
	}

	/**
	 * Overwrites all four alternate-part columns on the row whose part_no equals id. Returns 1
	 * regardless of rows changed, and 0 on an exception.
	 */
	public int updateNewAlternateParts(String id, AlternateKitsModel obj) {
		try {
			ContentValues cv = new ContentValues();
			try {
				cv.put("part_no", obj.getNewpartnumber());
				cv.put("part_name", obj.getPartname());
				cv.put("old_part_no", obj.getOldpartnumber());
				cv.put("model_name", obj.getModels());
				getWritableDatabase().update("rr_alternate_parts", cv,
						"part_no=?", new String[] { id });
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * Applies a JSON price list entry by entry. It upserts the pricing row, then copies the MRP to
	 * rr_kit and rr_part_details rows with the same part number. Each write commits on its own,
	 * with no surrounding transaction.
	 */
	public int updateNewPriceFromJson(JSONArray jsonArray) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject temp = jsonArray.getJSONObject(i);
					// Keys map to columns as A to ITEM_CD, B to ITEM_DESC, C to NEW_MRP, D to HSN
					// and E to GST. A missing key throws JSONException and skips only that entry.
					String partCode = temp.getString("A");
					ContentValues cv = new ContentValues();
					cv.put("ITEM_DESC", temp.getString("B"));
					cv.put("NEW_MRP", temp.getString("C"));
					cv.put("HSN", temp.getString("D"));
					cv.put("GST", temp.getString("E"));
					// An existing row keeps its SET_QTY, MARGIN_CD and cat; only the four fields
					// above change.
					if (checkForPricingIDExists(partCode)) {
						db.update(
								"rr_part_pricing",
								cv,
								" ITEM_CD = ? ",
								new String[] { partCode });
					} else {
						cv.put("ITEM_CD", partCode);
						db.insert("rr_part_pricing", null, cv);
					}
					// The MRP copy runs for new and existing parts alike; an update that matches
					// no rows is not an error.
					ContentValues cv1 = new ContentValues();
					cv1.put("mrp", temp.getString("C"));
					db.update("rr_kit", cv1, "part_no=?",
							new String[] { partCode });
					db.update("rr_part_details", cv1,
							"part_no=?",
							new String[] { partCode });
				} catch (Exception e) {
					// a bad entry is skipped, the rest are still applied
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;

		}
		// Returns 1 even if every entry failed; 0 means the writable handle could not be obtained.
		return 1;
	}

	
	/**
	 * Applies a product list. Inactive parts are deleted from pricing, existing parts get their
	 * description, MRP and HSN updated and their MRP copied to kits and details, and new parts are
	 * inserted. Returns 0 only when the first writable handle cannot be obtained.
	 */
	public int updateNewPrice(List<Product> activeProduct) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			for (int i = 0; i < activeProduct.size(); i++) {
				try {
					Product product = activeProduct.get(i);
					String partCode = product.getPartNumber();
					ContentValues cv = new ContentValues();

					// for price update
					cv.put("ITEM_DESC", product.getDescription());
					cv.put("NEW_MRP", product.getMrp());
					cv.put("HSN", product.getHsnCode());

					if (!product.isActive()){
						// inactive parts are removed from the pricing table; the delete closes the
						// database, so the rest of the list writes through a new one
						deleteColumnFromRRPartPricingTable(partCode);
						db = this.getWritableDatabase();
						continue;
					}

					// This check opens its own writable handle from the same helper, so it sees
					// writes made earlier in this loop.
					if (isPartNoExistInRRPartPricingTable(partCode)) {
						try {
							db.update("rr_part_pricing", cv,
									" ITEM_CD = ? ",
									new String[] { partCode });
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// else add new entry
						cv.put("SET_QTY", product.getMoq());
						cv.put("MARGIN_CD", "");
						cv.put("cat", product.getSegment());
						cv.put("ITEM_CD", product.getPartNumber());
						// New rows always get GST "28" and an empty margin code, whatever the
						// product carries.
						cv.put("GST", "28");
						// Inactive products have already left this iteration above, so new rows
						// are stored with active set to "true".
						if (product.isActive()) {
							cv.put("active", "true");
						} else {
							cv.put("active", "false");
						}
						db.insert("rr_part_pricing", null, cv);
						// kit and detail prices are only updated for existing parts
						continue;
					}

					// Each secondary update has its own catch, so a failure in rr_kit does not
					// stop the rr_part_details update.
					try{
						ContentValues cv1 = new ContentValues();
						cv1.put("mrp", product.getMrp());

						try{
							db.update(
									"rr_kit",
									cv1,
									"part_no=?",
									new String[] { partCode });
						}
						catch(Exception e){
							e.printStackTrace();
						}

						try{
							db.update(
									"rr_part_details",
									cv1,
									"part_no=?",
									new String[] { partCode });
						}
						catch(Exception e){
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} catch (Exception e) {
					// a failing product is skipped, the rest are still applied
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		// A 1 result does not mean every product was applied; individual failures are only
		// printed.
		return 1;
	}

	/**
	 * Same existence test as checkForPricingIDExists but selecting only the key. Any error while
	 * reading the cursor is swallowed and reported as false.
	 */
	public boolean isPartNoExistInRRPartPricingTable(String value) {

		String query = "SELECT ITEM_CD FROM  rr_part_pricing WHERE ITEM_CD = ?";

		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cur = database.rawQuery(query, new String[] { value });
		try {
			if (cur.moveToFirst()) {
				// Logs at error level on both outcomes, one line per call.
				Log.e("Under IF", "IF");
				return true;
			} else {
				Log.e("Under ELSE", "BLANK");
			}
		} catch (Throwable e) {
		} finally {
			cur.close();
		}

		return false;
	}

	/**
	 * Every stored part whose code matches no product's code, ignoring case, is deleted from
	 * rr_part_pricing. The check runs once per pair, so the work grows as products times stored
	 * parts.
	 */
	public void checkPartNoInServer(List<Product> products,
			List<PartsPricingModel> sfParts) {

		String partNo = null;
		for (int k = 0; k < sfParts.size(); k++) {
			partNo = sfParts.get(k).getItemNo();
			// Setting partNo to null marks a match and also ends the inner loop early. A stored
			// part whose item number is already null is never deleted.
			for (int i = 0; i < products.size() && partNo != null; i++) {
				if (products.get(i).getPartNumber()
						.equalsIgnoreCase(partNo)) {
					partNo = null;
				}
			}
			// Each deletion opens and closes its own handle, so a failure on one part does not
			// stop the rest.
			if (partNo != null) {
				try {
					deleteColumnFromRRPartPricingTable(partNo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Deletes every pricing row whose ITEM_CD equals id and then closes the handle. That is why
	 * updateNewPrice reopens before continuing.
	 */
	public void deleteColumnFromRRPartPricingTable(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("rr_part_pricing", "ITEM_CD =?",
				new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * Empties rr_part_pricing only. The file and the other tables stay, so checkDatabase still
	 * reports true and no fresh copy happens.
	 */
	public void deleteDB() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("rr_part_pricing", null, null);
		db.close();
	}

	/**
	 * Runs on every connection the helper opens. Turning write-ahead logging off keeps the
	 * rollback journal, so no separate WAL file sits beside the database.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		db.disableWriteAheadLogging();
	}

}
