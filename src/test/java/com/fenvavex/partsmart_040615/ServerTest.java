/*
 * Each test starts a MockWebServer at the address the javadoc names and stops it afterwards.
 * serve() registers the bodies for a path, and the dispatcher hands them out in order, so a test
 * can script a run of pages or a failure. The tests cover the background price sync started from
 * the splash (paging, the modified_since filter, removal of inactive and deleted parts, and the
 * last_sync date), the offline dialog, the stored PDF links and the screens that open them, and
 * the foreground UpdateMrpIntoDB task. Results are read from the database with mrp() and from the
 * preferences with pref().
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.fenvavex.partsmart_040615.activities.SplashActivity;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.PartSmartSharedPreferences;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parts of the app that talk to the parts server, against a server this test runs where the app's
 * parts_server_url setting points: 127.0.0.1:8765.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest extends AppTestBase {

	private static final String PDFS = "{\"catalogues\": [{\"name\": \"Qute\", \"url\": \"https://files.example/qute.pdf\"},"
			+ " {\"name\": \"Diesel\", \"url\": \"https://files.example/diesel.pdf\"}],"
			+ " \"price_list\": \"https://files.example/price_list.pdf\"}";

	private final MockWebServer server = new MockWebServer();
	/** Responses by path; each products request takes the next of its list. */
	private final Map<String, List<MockResponse>> responses = new HashMap<String, List<MockResponse>>();
	/**
	 * Full paths, query strings included, of every request to the products endpoint, in arrival
	 * order. The tests read the limit, offset and modified_since values from them.
	 */
	private final List<String> productRequests = new ArrayList<String>();

	@Before
	public void startServer() throws IOException {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				// The query string is stripped for the lookup, so one response list serves every
				// page and every filter of the same endpoint.
				String path = request.getPath().replaceAll("\\?.*", "");
				if (path.equals("/cv/get-prr-parts/")) {
					productRequests.add(request.getPath());
				}
				// The dispatcher runs on the server's own thread, so access to the shared response
				// lists is synchronized.
				synchronized (responses) {
					List<MockResponse> list = responses.get(path);
					if (list == null || list.isEmpty()) {
						return new MockResponse().setResponseCode(404);
					}
					// Each response is consumed until only one is left, and that one is then
					// repeated. For example, serve(path, page, null) returns the page once and
					// then 500 for every later request.
					return list.size() > 1 ? list.remove(0) : list.get(0);
				}
			}
		});
		server.start(InetAddress.getByName("127.0.0.1"), 8765);
	}

	@After
	public void stopServer() throws IOException {
		server.shutdown();
	}

	private void serve(String path, String... bodies) {
		List<MockResponse> list = new ArrayList<MockResponse>();
		for (String body : bodies) {
			// A null body stands for a failed call and is served as HTTP 500.
			list.add(body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body));
		}
		responses.put(path, list);
	}

	private static String products(String... parts) {
		// Wraps the products in a data array, the shape that ItemTypeAdapterFactoryTest shows
		// being unwrapped.
		return "{\"data\": [" + String.join(",", parts) + "]}";
	}

	private static String product(String partNumber, String mrp, boolean active) {
		return "{\"part_number\": \"" + partNumber + "\", \"description\": \"Part " + partNumber + "\", \"mrp\": \"" + mrp
				+ "\", \"hsn_code\": \"8708\", \"active\": " + active + ", \"moq\": \"1\", \"segment\": \"C01\"}";
	}

	/**
	 * Returns null when the part has no pricing row, which is how the removal checks are
	 * expressed.
	 */
	private String mrp(String partNumber) {
		try {
			DBHelper helper = new DBHelper(app, "test");
			Cursor cursor = helper.getReadableDatabase()
					.rawQuery("SELECT NEW_MRP FROM rr_part_pricing WHERE ITEM_CD = ?", new String[] {partNumber});
			String mrp = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			helper.close();
			return mrp;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the service that the splash asked for, as Android would. */
	private void runStartedService() {
		// The splash only asks for the service to be started. Robolectric records the intent
		// without running it, so this helper checks the component and drives onCreate and
		// onStartCommand itself.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1);
	}

	private static ProgressDialog progress(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && message.equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))) {
				return (ProgressDialog) dialog;
			}
		}
		return null;
	}

	private static String today() {
		// Same yyyy-MM-dd form as the stored last_sync value, so the two can be compared as
		// strings.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void onlineLaunchRunsTheServiceThatSyncsPricesAndRemovesDeletedParts() {
		serve("/cv/get-prr-parts/", products(product("P01028", "1.00", false), product("P01007", "540.00", true),
				product("P09991", "18.00", true)));
		serve("/cv/get-deleted-prr-parts/", "[{\"part_number\": \"P01035\"}]");
		launch();
		runStartedService();
		// The sync is asynchronous. The test waits until the sync date has been stored and the
		// part from the deleted-parts endpoint is gone.
		await(() -> pref("last_sync") != null && mrp("P01035") == null);

		// The first sync with no stored date asks for limit=1000 and offset=0, with no
		// modified_since.
		assertEquals("/cv/get-prr-parts/?&limit=1000&offset=0", productRequests.get(0));
		assertEquals(today(), pref("last_sync"));
		assertEquals("540.00", mrp("P01007"));
		assertEquals("18.00", mrp("P09991"));
		// P01028 came from the server as inactive, so its pricing row is expected to be removed.
		assertNull(mrp("P01028"));
	}

	@Test
	public void aFullPageAsksForTheNextAndOnlyAShortPageStoresTheSyncDate() {
		String[] page = new String[1000];
		for (int i = 0; i < page.length; i++) {
			page[i] = product(String.format("X%04d", i), "1.00", true);
		}
		// A full page of 1000 is followed by a 500 response. The full page is expected to trigger
		// a second request, and the failure means no sync date is stored.
		serve("/cv/get-prr-parts/", products(page), null);
		launch();
		runStartedService();
		await(() -> productRequests.size() == 2 && mrp("X0999") != null);
		// After 1000 rows the next request uses offset=1000 and limit=2000, which is the offset
		// plus a page of 1000.
		assertEquals("/cv/get-prr-parts/?&limit=2000&offset=1000", productRequests.get(1));
		idle();
		assertNull(pref("last_sync"));

		productRequests.clear();
		serve("/cv/get-prr-parts/", products(product("P01007", "541.00", true)));
		// With a stored sync date the first request is expected to add modified_since with that
		// date. A short page of one product then completes the sync and stores today's date.
		new PartSmartSharedPreferences(app).addOrUpdateString("last_sync", "2026-12-01");
		launch();
		runStartedService();
		await(() -> "541.00".equals(mrp("P01007")));
		assertEquals("/cv/get-prr-parts/?&modified_since=2026-12-01&limit=1000&offset=0", productRequests.get(0));
		assertEquals(today(), pref("last_sync"));
	}

	@Test
	public void offlineLaunchSaysNoInternetAndStartsNoService() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device appear offline to the app.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launch();
		boolean shown = false;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			shown |= dialog.isShowing() && "No Internet!".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
		}
		assertTrue(shown);
		// No service start is expected when offline.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void splashStoresThePdfLinksAndKeepsThemWhenTheCallFails() {
		// The PDF call fails with 500 while a value is already stored. The old value is expected
		// to survive, and the loading dialog is still expected to close.
		serve("/cv/get-cvprr-pdf/", (String) null);
		new PartSmartSharedPreferences(app).addOrUpdateString("pdfurls", "{\"price_list\": \"kept\"}");
		launch();
		await(() -> !progress("Loading..").isShowing());
		assertEquals("{\"price_list\": \"kept\"}", pref("pdfurls"));

		serve("/cv/get-cvprr-pdf/", PDFS);
		launch();
		// A successful call replaces the stored value with the server's JSON.
		await(() -> pref("pdfurls").contains("catalogues"));
		await(() -> !progress("Loading..").isShowing());
	}

	@Test
	public void catalogueDialogListsTheServersCataloguesAndATapOpensOne() {
		serve("/cv/get-cvprr-pdf/", PDFS);
		Activity splash = launch();
		await(() -> pref("pdfurls") != null);
		splash.findViewById(R.id.starttext).performClick();
		// Tapping the start text moves from the splash to the dashboard. follow() returns the
		// activity that was started.
		Activity main = follow(splash);
		tap(main, R.id.ivBook);
		ListView catalogues = ShadowDialog.getLatestDialog().findViewById(R.id.catelogelistview);
		assertEquals(2, catalogues.getAdapter().getCount());
		assertEquals("Diesel", catalogues.getAdapter().getItem(1));
		// Clicking the second entry opens a chooser for the Diesel catalogue's URL.
		shadowOf(catalogues).performItemClick(1);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals("https://files.example/diesel.pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}

	@Test
	public void pricingDownloadsThePriceListFromTheServersLink() {
		serve("/cv/get-cvprr-pdf/", PDFS);
		launch();
		await(() -> pref("pdfurls") != null);
		Activity pricing = section("Parts Pricing");
		// The download text opens a chooser for the price_list URL stored from the server's PDF
		// links.
		tap(pricing, R.id.dowloadpdftext);
		Intent chooser = shadowOf(pricing).getNextStartedActivity();
		assertEquals("https://files.example/price_list.pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}

	@Test
	public void updateMrpIntoDbSyncsInTheForegroundUnderItsDialog() {
		serve("/cv/get-prr-parts/", products(product("P01014", "111.00", true)));
		SplashActivity splash = (SplashActivity) launch();
		splash.new UpdateMrpIntoDB().execute();
		// The progress dialog is already showing right after execute(), before the sync has
		// finished.
		assertTrue(progress("Updating Parts MRP, Please wait..").isShowing());
		await(() -> "111.00".equals(mrp("P01014")) && !progress("Updating Parts MRP, Please wait..").isShowing());
		assertEquals(today(), pref("last_sync"));
		assertFalse(productRequests.get(0).contains("modified_since"));

		productRequests.clear();
		serve("/cv/get-prr-parts/", products(product("P01014", "112.00", true)));
		// The second run starts after a sync date of today has been stored, so its request is
		// expected to carry modified_since with today's date.
		splash.new UpdateMrpIntoDB().execute();
		await(() -> "112.00".equals(mrp("P01014")) && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("/cv/get-prr-parts/?&modified_since=" + today() + "&limit=1000&offset=0", productRequests.get(0));
	}
}
