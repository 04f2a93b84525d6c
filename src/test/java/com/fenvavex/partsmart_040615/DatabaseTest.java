/*
 * Tests of the data layer against the packaged database. Each test launches the splash screen,
 * which installs the database and caches its counts, and then calls DBHelper methods directly or
 * reads back rows with the value() helper. The cases covered are the first-launch copy and the
 * upgrade replacement, model-code parsing, price and code updates from server data and from local
 * models, deletions, the bundled MRP update, asset copying in BookUtil, and the SQL test screen.
 * Each query opens a fresh DBHelper and closes it again, so no connection is shared between steps.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.fenvavex.partsmart_040615.activities.SplashActivity;
import com.fenvavex.partsmart_040615.activities.SqlTestActivity;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.AlternateKitsModel;
import com.fenvavex.partsmart_040615.models.PartCategoryModels;
import com.fenvavex.partsmart_040615.models.PartsPricingModel;
import com.fenvavex.partsmart_040615.models.Product;
import com.fenvavex.partsmart_040615.utility.BookUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppTestBase {

	/**
	 * The DBHelper constructor declares IOException. Rethrowing it as AssertionError makes the
	 * calling test fail at once, instead of every helper needing a throws clause.
	 */
	private DBHelper helper() {
		try {
			return new DBHelper(app, "test");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns the first column of the first row as a string, or null when the query matches
	 * nothing. The test's assertNull checks for a deleted row rely on that null. The cursor and
	 * the helper are both closed in finally, so a failed read leaves no connection open for the
	 * next query.
	 */
	private String value(String query, String... args) {
		DBHelper helper = helper();
		Cursor cursor = helper.getReadableDatabase().rawQuery(query, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
			helper.close();
		}
	}

	/** A database of an earlier version: the tables that are counted, empty. */
	private void oldDatabase() {
		// Deleting the file first means every call begins from the same empty schema, even when an
		// earlier launch has already put the packaged database here.
		File file = app.getDatabasePath("__prrLite.db");
		file.getParentFile().mkdirs();
		file.delete();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		for (String table : new String[] {"rr_part_pricing", "rr_alternate_parts", "rr_categories", "rr_kit"}) {
			// Only part_no and active exist, and no rows are added. Any count taken from this file
			// is therefore 0, which lets the test tell it apart from the packaged copy (52
			// categories).
			old.execSQL("CREATE TABLE " + table + " (part_no TEXT, active INTEGER)");
		}
		old.close();
	}

	/**
	 * Keeps the position and the nulls of the model list, so assertArrayEquals can check both
	 * which codes appear and where an entry has no code.
	 */
	private static String[] codes(List<PartCategoryModels> models) {
		String[] codes = new String[models.size()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = models.get(i) == null ? null : models.get(i).getModelCodeName();
		}
		return codes;
	}

	@Test
	public void firstLaunchCopiesThePackagedDatabaseAndCachesItsCounts() {
		assertFalse(app.getDatabasePath("__prrLite.db").exists());
		launch();
		assertTrue(app.getDatabasePath("__prrLite.db").exists());
		assertEquals("52", pref("categories"));
		assertEquals("8", pref("fastmovingkits"));
		assertEquals("78", pref("partspricing"));
		assertEquals("60", pref("alternateparts"));
		// pd is a static field on SplashActivity. This check expects the splash to close its
		// progress dialog once the copy and the counting are done.
		assertFalse(SplashActivity.pd.isShowing());
	}

	@Test
	public void anOldDatabaseIsRemovedOnceAfterTheUpgrade() {
		// On the first launch over an older database the file is expected to be replaced by the
		// packaged one, so the category count becomes 52.
		oldDatabase();
		launch();
		assertEquals("52", pref("categories"));

		// A second old database written after that launch is expected to stay, so its empty tables
		// give a count of 0. The replacement happens only once.
		oldDatabase();
		launch();
		assertEquals("0", pref("categories"));
	}

	@Test
	public void modelCodesSkipSomeTokensMapBgAndMegaAndLookUpTwoLetterCodes() {
		launch();
		// The last column holds nine comma-separated tokens. The expected codes show that only
		// four model entries come out of them, in order: BG kept, MEGA stored as BB, PL kept, and
		// one entry with no code name.
		sql("INSERT INTO rr_part_details VALUES (60, 'T1', 'Test', '1', '2020-01-01', '#1,AU,XAK,AZ9,BG,MEGA,PL,QQ,ABC')");
		List<PartCategoryModels> models = helper().getSingleCategory("60").get(0).getPcModels();
		assertArrayEquals(new String[] {"BG", "BB", "PL", null}, codes(models));
		// The descriptions show that each kept code is looked up in the model-code table. BB is
		// described as MEGA MAX, which confirms that the MEGA token was mapped to BB before the
		// lookup.
		assertEquals("RE 600", models.get(0).getModelCodeDescription());
		assertEquals("MEGA MAX", models.get(1).getModelCodeDescription());
		assertEquals("Petrol Classic", models.get(2).getModelCodeDescription());

		// The alternate-parts applicability text is split on spaces rather than commas. Its
		// expected codes start with a null entry and then list BG, BB and PL.
		sql("INSERT INTO rr_alternate_parts VALUES ('T1', 'Test', 'OLDT1', 'All FL COMPACT2S RE145D BG MEGA PL')");
		AlternateKitsModel alternate = helper().getSearchAlternateKits("OLDT1", 0).get(0);
		assertArrayEquals(new String[] {null, "BG", "BB", "PL"}, codes(alternate.getPcModels()));
	}

	@Test
	public void serverPricesUpdateInsertAndRemoveInactivePartsInAnyOrder() {
		launch();
		// There are three server products. P01028 is inactive, P01007 already exists locally, and
		// P09991 is new, so one call has to delete, update and insert.
		List<Product> products = new Gson().fromJson("["
				+ "{\"part_number\": \"P01028\", \"mrp\": \"1\", \"active\": false},"
				+ "{\"part_number\": \"P01007\", \"description\": \"Pipe\", \"mrp\": \"500.00\", \"hsn_code\": \"8708\", \"active\": true},"
				+ "{\"part_number\": \"P09991\", \"description\": \"Seal\", \"mrp\": \"18.00\", \"hsn_code\": \"8709\", \"active\": true, \"moq\": \"10\", \"segment\": \"C10\"}]",
				new TypeToken<List<Product>>() {}.getType());
		// updateNewPrice is expected to return 1 for this mix of a delete, an update and an
		// insert.
		assertEquals(1, helper().updateNewPrice(products));
		assertNull(value("SELECT ITEM_CD FROM rr_part_pricing WHERE ITEM_CD = 'P01028'"));
		assertEquals("500.00", value("SELECT NEW_MRP FROM rr_part_pricing WHERE ITEM_CD = 'P01007'"));
		assertEquals("Pipe", value("SELECT ITEM_DESC FROM rr_part_pricing WHERE ITEM_CD = 'P01007'"));
		// A price update is expected to write the new MRP both to rr_part_pricing and to the mrp
		// column of rr_part_details for the same part number.
		assertEquals("500.00", value("SELECT mrp FROM rr_part_details WHERE part_no = 'P01007'"));
		// A newly inserted row is expected to take SET_QTY from moq and cat from segment, to store
		// GST as 28, and to store active as the text true.
		assertEquals("10|C10|28|true", value("SELECT SET_QTY || '|' || cat || '|' || GST || '|' || active FROM rr_part_pricing WHERE ITEM_CD = 'P09991'"));
	}

	@Test
	public void pricingWritesUpdateKnownCodesAndInsertNewOnes() {
		launch();
		DBHelper helper = helper();
		// The single-model form updates P01007, which is already present, and inserts P09000,
		// which is not.
		helper.updatePartsPricing(new PartsPricingModel("P01007", "Pipe", "999.00", "3", "M9", "C01", "", ""));
		helper.updatePartsPricing(new PartsPricingModel("P09000", "Clip", "5.00", "1", "M0", "C02", "", ""));
		assertEquals("999.00", value("SELECT NEW_MRP FROM rr_part_pricing WHERE ITEM_CD = 'P01007'"));
		assertEquals("C02", value("SELECT cat FROM rr_part_pricing WHERE ITEM_CD = 'P09000'"));

		// The list form is expected to leave the existing P01014 at its packaged price of 100.50
		// and to insert only the unknown P09001, with a single-space cat.
		helper().updatePartsPricing(new ArrayList<PartsPricingModel>(Arrays.asList(
				new PartsPricingModel("P01014", "Changed", "1.00", "1", "M0", "C01", "", ""),
				new PartsPricingModel("P09001", "Bolt", "2.00", "1", "M0", "C01", "", ""))));
		assertEquals("100.50", value("SELECT NEW_MRP FROM rr_part_pricing WHERE ITEM_CD = 'P01014'"));
		assertEquals(" ", value("SELECT cat FROM rr_part_pricing WHERE ITEM_CD = 'P09001'"));
		// 80 rows = the 78 packaged rows + P09000 + P09001. The update of P01007 adds no row.
		assertEquals(80, helper().getAllPartsPricing().size());
	}

	@Test
	public void productCodesAndAlternatePartsAreUpdatedOrAdded() {
		launch();
		PartCategoryModels code = new PartCategoryModels();
		code.setModelCodeName("PL");
		code.setModelCodeDescription("Petrol Plus");
		// The same model object is reused with a new code name, so the second call writes ZZ with
		// the PL description. The lookups then show that an existing code is updated and an
		// unknown one is added.
		helper().updateProductCode(code);
		code.setModelCodeName("ZZ");
		helper().updateProductCode(code);
		assertEquals("Petrol Plus", helper().getModelsfromPCcode("PL").getModelCodeDescription());
		assertEquals("Petrol Plus", helper().getModelsfromPCcode("ZZ").getModelCodeDescription());

		helper().updateAlternateList(new AlternateKitsModel("OLD1", "Pipe", "P01007", "PL", null, null));
		helper().updateAlternateList(new AlternateKitsModel("OLD2", "Nut", "P09002", "DI", null, null));
		assertEquals("OLD1", value("SELECT old_part_no FROM rr_alternate_parts WHERE part_no = 'P01007'"));
		assertEquals("Nut", value("SELECT part_name FROM rr_alternate_parts WHERE part_no = 'P09002'"));
	}

	@Test
	public void serverCheckAndDeleteDbRemovePricingRows() {
		launch();
		// The server lists p01007 in lowercase. P01007 is still expected to survive the check, so
		// the comparison has to ignore case. P01014, which is absent from the server list, is the
		// only row expected to be removed.
		List<Product> server = new Gson().fromJson("[{\"part_number\": \"p01007\"}, {\"part_number\": \"P01021\"}]",
				new TypeToken<List<Product>>() {}.getType());
		helper().checkPartNoInServer(server, Arrays.asList(new PartsPricingModel("P01007", "", ""),
				new PartsPricingModel("P01014", "", ""), new PartsPricingModel("P01021", "", "")));
		assertEquals("P01021", value("SELECT ITEM_CD FROM rr_part_pricing WHERE ITEM_CD = 'P01021'"));
		assertEquals("P01007", value("SELECT ITEM_CD FROM rr_part_pricing WHERE ITEM_CD = 'P01007'"));
		assertNull(value("SELECT ITEM_CD FROM rr_part_pricing WHERE ITEM_CD = 'P01014'"));

		// deleteDB is expected to empty rr_part_pricing only. The 10 rows of rr_kit remain.
		helper().deleteDB();
		assertEquals("0", value("SELECT count(*) FROM rr_part_pricing"));
		assertEquals("10", value("SELECT count(*) FROM rr_kit"));
	}

	@Test
	public void updateMrpAppliesTheBundledPriceList() {
		SplashActivity splash = (SplashActivity) launch();
		// UpdateMRP is an inner task of the splash activity, so it has to be created through an
		// existing instance. idle() then lets its posted work finish before the rows are read.
		splash.new UpdateMRP().execute();
		idle();
		assertEquals("528.00|87080013|18", value("SELECT NEW_MRP || '|' || HSN || '|' || GST FROM rr_part_pricing WHERE ITEM_CD = 'P01007'"));
		assertEquals("528.00", value("SELECT mrp FROM rr_part_details WHERE part_no = 'P01007'"));
		// The bundled price list is expected to reach all three tables: pricing (with HSN and
		// GST), part details, and the kit table. It also adds new parts, such as the P09990
		// description.
		assertEquals("522.50", value("SELECT mrp FROM rr_kit WHERE part_no = 'K05011'"));
		assertEquals("Fuel pipe clip", value("SELECT ITEM_DESC FROM rr_part_pricing WHERE ITEM_CD = 'P09990'"));
	}

	@Test
	public void bookUtilCopiesAnAssetOutAndOpensIt() {
		Activity splash = launch();
		// CopyReadAssets1 is expected to write the asset into the app's files directory and then
		// start a view intent typed application/pdf, whatever the asset's extension.
		BookUtil.CopyReadAssets1(splash, "price_list.json");
		assertTrue(new File(splash.getFilesDir(), "price_list.json").length() > 0);
		Intent view = shadowOf(splash).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());

		BookUtil.downloadfile(splash, "price_list.json");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PartSmart/price_list.json").exists());
		assertEquals("File Saved in PartSmart folder", ShadowToast.getTextOfLatestToast());
		// A missing asset is expected to show the Failed toast instead of throwing.
		BookUtil.downloadfile(splash, "no_such.pdf");
		assertEquals("Failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sqlTestScreenShowsItsLayout() {
		Activity screen = Robolectric.buildActivity(SqlTestActivity.class).setup().get();
		ArrayList<android.view.View> shown = new ArrayList<android.view.View>();
		// Finding exactly one view with this text checks that the screen's layout was inflated and
		// attached to the window.
		screen.getWindow().getDecorView().findViewsWithText(shown, "Database test", android.view.View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
	}
}
