/*
 * Checks the Parts Category grid opened from the dashboard: its two columns of 52 categories, a
 * name search that ignores case, typing while the first load is still running, and the tap that
 * opens a category's parts.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenvavex.partsmart_040615.activities.PartsCategorySinglePart;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestBase {

	@Test
	public void gridShowsEveryCategoryWithItsCutNameImageAndPartCount() {
		Activity screen = section("Parts Category");
		RecyclerView grid = screen.findViewById(R.id.recycler_view_pc);
		assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(52, grid.getAdapter().getItemCount());
		View first = row(grid, 0);
		// Names longer than fourteen characters show their first fourteen plus an ellipsis, as
		// here and in Brake Master C...; Crankshaft fits whole.
		assertEquals("Pipes and Hose...", text(first, R.id.parts_name));
		assertEquals("12", text(first, R.id.parts_count));
		assertTrue(((android.widget.ImageView) first.findViewById(R.id.part_photo)).getDrawable() != null);
		assertEquals("Crankshaft", text(row(grid, 4), R.id.parts_name));
	}

	@Test
	public void searchFiltersByNameWithHighlightAndClearingRestoresAll() {
		Activity screen = section("Parts Category");
		final RecyclerView grid = screen.findViewById(R.id.recycler_view_pc);
		EditText search = screen.findViewById(R.id.search_edittextpc);
		search.setText("BRAKE");
		// The filter runs on a thread of its own, so the test polls until the four brake
		// categories remain. Upper-case BRAKE matching Front Brakes shows that the match ignores
		// case.
		await(() -> grid.getAdapter().getItemCount() == 4);
		assertEquals("Front Brakes", text(row(grid, 0), R.id.parts_name));
		assertTrue(highlighted(row(grid, 0), R.id.parts_name));
		assertEquals("Brake Master C...", text(row(grid, 2), R.id.parts_name));
		assertTrue(highlighted(row(grid, 2), R.id.parts_name));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_iconcancelpc).getVisibility());

		// An empty box restores all 52 after a plain idle and drops the highlight.
		search.setText("");
		idle();
		assertEquals(52, grid.getAdapter().getItemCount());
		assertTrue(!highlighted(row(grid, 0), R.id.parts_name));
	}

	@Test
	public void typingBeforeTheFirstLoadFinishesKeepsTheScreen() {
		List<Runnable> held = holdBackgroundWork();
		Activity screen = section("Parts Category");
		((EditText) screen.findViewById(R.id.search_edittextpc)).setText("BRAKE");
		runHeld(held);
		idle();
		assertEquals(52, ((RecyclerView) screen.findViewById(R.id.recycler_view_pc)).getAdapter().getItemCount());
	}

	@Test
	public void tapOnACategoryOpensItsParts() {
		Activity screen = section("Parts Category");
		RecyclerView grid = screen.findViewById(R.id.recycler_view_pc);
		row(grid, 4).performClick();
		Activity parts = follow(screen);
		assertTrue(parts instanceof PartsCategorySinglePart);
		assertEquals("Crankshaft", text(parts, R.id.categoryname_pc));
		// Crankshaft's parts screen shows its name, a usp of four dashes between spaces, its note
		// and its single part.
		assertEquals(" ---- ", text(parts, R.id.usp_text));
		assertEquals("Check crankshaft at every service", text(parts, R.id.important_text));
		RecyclerView list = parts.findViewById(R.id.partscategory_singlelv);
		assertEquals(1, list.getAdapter().getItemCount());
	}
}
