/*
 * Robolectric checks of the fast moving kits screen. The tests cover the list contents and row
 * fields, search filtering with highlighting, clearing and refreshing, and a search typed before
 * the first load finishes. holdBackgroundWork() and runHeld() let a test choose when queued
 * background work runs compared with taps and text changes, so the order of asynchronous loads is
 * part of what is checked.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KitsTest extends AppTestBase {

	@Test
	public void listsActiveKitsWithApplicabilityAndModelCodes() {
		Activity kits = section("Fast Moving Kits");
		RecyclerView list = kits.findViewById(R.id.fmkits_lv);
		// 8 matches the fast moving kit count cached at launch.
		assertEquals(8, list.getAdapter().getItemCount());
		View row = row(list, 0);
		assertEquals("1", text(row, R.id.fmk_serialno_tv));
		assertEquals("K05000", text(row, R.id.fmk_partnumber_tv));
		assertEquals("Service kit 1", text(row, R.id.fmk_description_tv));
		assertEquals("350.00", text(row, R.id.fmk_mrp_tv));
		assertEquals("All Petrol Classic models", text(row, R.id.fmk_applicability_tv));
		// The model codes of a kit are expected to be joined with a comma and a space.
		assertEquals("PL, DI", text(row, R.id.fmk_models_tv));
		// Row 3 holding Service kit 5 shows that the list order is not simply the kit number
		// order.
		assertEquals("Service kit 5", text(row(list, 3), R.id.fmk_description_tv));
	}

	@Test
	public void searchFiltersWithHighlightAndRefreshReloads() {
		Activity kits = section("Fast Moving Kits");
		final RecyclerView list = kits.findViewById(R.id.fmkits_lv);
		((EditText) kits.findViewById(R.id.search_edittextfmkits)).setText("KIT 1");
		// Filtering is asynchronous, so the test waits for the count to change. KIT 1 matches
		// Service kit 1 and Service kit 10, which also shows that matching ignores case.
		await(() -> list.getAdapter().getItemCount() == 2);
		assertEquals("Service kit 10", text(row(list, 1), R.id.fmk_description_tv));
		assertTrue(highlighted(row(list, 1), R.id.fmk_description_tv));

		tap(kits, R.id.search_iconcancelfmkits);
		assertEquals(8, list.getAdapter().getItemCount());
		// Work started by the refresh tap is held, so the count can be checked before and after
		// the reload runs. It is expected to stay at 8 throughout, and the list stays visible.
		List<Runnable> held = holdBackgroundWork();
		tap(kits, R.id.refresh_icon_fmkits);
		runHeld(held);
		assertEquals(8, list.getAdapter().getItemCount());
		idle();
		assertEquals(8, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void typingBeforeTheFirstLoadFinishesKeepsTheScreen() {
		// The first load is held until the search text has been typed. After it runs, the screen
		// is expected to show all 8 kits.
		List<Runnable> held = holdBackgroundWork();
		Activity kits = section("Fast Moving Kits");
		((EditText) kits.findViewById(R.id.search_edittextfmkits)).setText("KIT 1");
		runHeld(held);
		idle();
		assertEquals(8, ((RecyclerView) kits.findViewById(R.id.fmkits_lv)).getAdapter().getItemCount());
	}
}
