/*
 * Tests the parts screen of one category, opened from the Parts Category grid. It covers row
 * contents and the model-code popup, sorting on every column, rows with no models or valid-from
 * date, search, and taps made while the first load is held. It also covers stepping between
 * categories and the links back to the dashboard, the grid and the splash screen. Data come from
 * the shipped database except where sql() changes it.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenvavex.partsmart_040615.activities.MainActivity;
import com.fenvavex.partsmart_040615.activities.PartsCategoryActivity;
import com.fenvavex.partsmart_040615.activities.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryPartsTest extends AppTestBase {

	/**
	 * Kept so the navigation test can check whether the grid screen was finished.
	 */
	private Activity categories;

	/** Categories, then a tap on the category at this grid position. */
	private Activity category(int position) {
		// Each call opens a fresh dashboard, grid and parts screen, replacing the grid kept in
		// categories.
		categories = section("Parts Category");
		RecyclerView grid = categories.findViewById(R.id.recycler_view_pc);
		row(grid, position).performClick();
		return follow(categories);
	}

	private static String first(Activity parts, int id) {
		return text(row((RecyclerView) parts.findViewById(R.id.partscategory_singlelv), 0), id);
	}

	@Test
	public void rowsShowThePartAndATapOnAModelCodeShowsItsDescription() {
		Activity parts = category(0);
		assertEquals("Pipes and Hoses", text(parts, R.id.pcpresent_text_single));
		RecyclerView list = parts.findViewById(R.id.partscategory_singlelv);
		assertEquals(12, list.getAdapter().getItemCount());
		View row = row(list, 0);
		assertEquals("1", text(row, R.id.pc_serialno_tv));
		assertEquals("P01007", text(row, R.id.pc_partnumber_tv));
		assertEquals("Pipes and Hoses part 1", text(row, R.id.pc_description_tv));
		assertEquals("480.00", text(row, R.id.pc_mrp_tv));
		assertEquals("2016-02-02", text(row, R.id.pc_validfrom_tv));

		ListView models = row.findViewById(R.id.modelslv);
		// Model codes sit in a ListView inside the row; a tap on a code opens a popup with the
		// model's full name, PL being Petrol Classic.
		assertEquals(2, models.getAdapter().getCount());
		View code = models.getAdapter().getView(0, null, models);
		assertEquals("PL", text(code, R.id.pc_models_tv));
		code.findViewById(R.id.pc_models_tv).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertEquals("Petrol Classic", text(popup.getContentView(), R.id.tv_models_pc));
	}

	@Test
	public void eachColumnSortsUpAndDown() {
		Activity parts = category(0);
		// Each pair is a sort button and the column read from the first row. The models column is
		// checked by part number, since its codes sit in a nested list.
		int[][] sorts = {
				{R.id.pcsingleserialdown, R.id.pc_serialno_tv}, {R.id.pcsingleserialup, R.id.pc_serialno_tv},
				{R.id.pcsinglepndown, R.id.pc_partnumber_tv}, {R.id.pcsinglepnup, R.id.pc_partnumber_tv},
				{R.id.pcsingledescdown, R.id.pc_description_tv}, {R.id.pcsingledescup, R.id.pc_description_tv},
				{R.id.pcsinglemrpdown, R.id.pc_mrp_tv}, {R.id.pcsinglemrpup, R.id.pc_mrp_tv},
				{R.id.pcsinglevaliddown, R.id.pc_validfrom_tv}, {R.id.pcsinglevalidup, R.id.pc_validfrom_tv},
				{R.id.pcsinglemodelsdown, R.id.pc_partnumber_tv}, {R.id.pcsinglemodelsup, R.id.pc_partnumber_tv}};
		// Down puts the largest first: serial 12 of the 12 parts, the latest date 2020-12-12 and
		// the price 1261.00. Up puts the smallest first.
		String[] firsts = {"12", "1", "P01084", "P01007", "Pipes and Hoses part 9", "Pipes and Hoses part 1",
				"1261.00", "12.50", "2020-12-12", "2015-01-13", "P01049", "P01084"};
		for (int i = 0; i < sorts.length; i++) {
			tap(parts, sorts[i][0]);
			assertEquals(firsts[i], first(parts, sorts[i][1]));
		}
		assertEquals(View.GONE, parts.findViewById(R.id.pcsinglemrpdown).getVisibility());

		tap(parts, R.id.pcsingleserialdown);
		// Refresh drops the sort: after serial down, serial 1 is first again.
		tap(parts, R.id.refresh_icon_pc_single);
		assertEquals("1", first(parts, R.id.pc_serialno_tv));
	}

	@Test
	public void aPartWithNoModelsOrValidFromDateShowsNoneAndSortsAsTheOldest() {
		Activity parts = category(0);
		// Changes the database under the open screen; refresh reloads, and the part's row then has
		// no model list at all.
		sql("UPDATE rr_part_details SET models = NULL, valid_from = '' WHERE part_no = 'P01007'");
		tap(parts, R.id.refresh_icon_pc_single);
		RecyclerView list = parts.findViewById(R.id.partscategory_singlelv);
		assertNull(((ListView) row(list, 0).findViewById(R.id.modelslv)).getAdapter());

		// An empty valid-from date sorts as the oldest, so P01007 comes first going up, and
		// P01077, with the latest date, comes first going down.
		tap(parts, R.id.pcsinglevalidup);
		View row = row(list, 0);
		assertEquals("P01007", text(row, R.id.pc_partnumber_tv));
		assertNull(((ListView) row.findViewById(R.id.modelslv)).getAdapter());
		tap(parts, R.id.pcsinglevaliddown);
		assertEquals("P01077", first(parts, R.id.pc_partnumber_tv));
	}

	@Test
	public void sortingAndTypingBeforeTheFirstLoadFinishesKeepTheScreen() {
		categories = section("Parts Category");
		row((RecyclerView) categories.findViewById(R.id.recycler_view_pc), 0).performClick();
		List<Runnable> held = holdBackgroundWork();
		Activity parts = follow(categories);
		// Sort and search are tapped while the first load is held; once it completes, all 12 rows
		// show.
		tap(parts, R.id.pcsinglemrpdown);
		((EditText) parts.findViewById(R.id.search_edittextsinglepc)).setText("PART 1");
		runHeld(held);
		idle();
		assertEquals(12, ((RecyclerView) parts.findViewById(R.id.partscategory_singlelv)).getAdapter().getItemCount());
	}

	@Test
	public void searchFiltersTheRowsWithHighlight() {
		Activity parts = category(0);
		final RecyclerView list = parts.findViewById(R.id.partscategory_singlelv);
		((EditText) parts.findViewById(R.id.search_edittextsinglepc)).setText("PART 1");
		// PART 1 matches parts 1, 10, 11 and 12 whatever the case, so four rows remain; cancel
		// brings back all 12 at once.
		await(() -> list.getAdapter().getItemCount() == 4);
		assertTrue(highlighted(row(list, 0), R.id.pc_description_tv));
		tap(parts, R.id.search_iconcancelsinglepc);
		assertEquals(12, list.getAdapter().getItemCount());
	}

	@Test
	public void previousAndNextStepTheCategoryWithinOneToFiftyTwo() {
		Activity parts = category(0);
		RecyclerView list = parts.findViewById(R.id.partscategory_singlelv);
		List<Runnable> held = holdBackgroundWork();
		tap(parts, R.id.navigate_next_pc_single);
		runHeld(held);
		// The held work has run, but its result waits for idle, so the old category's 12 rows
		// still show.
		assertEquals(12, list.getAdapter().getItemCount());
		idle();
		assertEquals("Engine Block", text(parts, R.id.categoryname_pc));
		assertEquals(4, list.getAdapter().getItemCount());
		tap(parts, R.id.navigateback_pc_single);
		assertEquals("Pipes and Hoses", text(parts, R.id.categoryname_pc));
		// Back on the first category closes the screen rather than stepping below one.
		tap(parts, R.id.navigateback_pc_single);
		assertTrue(parts.isFinishing());

		Activity last = category(51);
		// Next on category 52 toasts and stays on it.
		tap(last, R.id.navigate_next_pc_single);
		assertEquals("No more Part Details to display, End of parts", ShadowToast.getTextOfLatestToast());
		assertEquals("Accessories", text(last, R.id.categoryname_pc));
	}

	@Test
	public void navigationLeadsToDashboardCategoriesAndHome() {
		Activity parts = category(0);
		// The dashboard text starts MainActivity and finishes both the parts screen and the grid
		// screen.
		tap(parts, R.id.dashboardtext_pc_single);
		Intent dashboard = shadowOf(parts).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
		assertTrue(parts.isFinishing() && categories.isFinishing());

		parts = category(0);
		// The pc_text_single link finishes only the parts screen, leaving the grid open.
		tap(parts, R.id.pc_text_single);
		assertTrue(parts.isFinishing() && !categories.isFinishing());

		parts = category(0);
		// The splash screen is read from its static field before the tap. Home starts a new splash
		// and finishes the old one, the parts screen and the grid held in
		// PartsCategoryActivity.pcActivity.
		Activity splash = SplashActivity.activity;
		tap(parts, R.id.hometext_pc_single);
		assertEquals(SplashActivity.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing() && parts.isFinishing());
		assertTrue(PartsCategoryActivity.pcActivity.isFinishing());
	}
}
