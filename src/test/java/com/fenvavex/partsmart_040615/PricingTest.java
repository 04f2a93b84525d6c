/*
 * Robolectric checks of the parts pricing screen, whose list ends with a footer row that holds
 * next and previous controls. The listing is paged 25 rows at a time and search results 20 at a
 * time. Paging can be driven from the footer or from the screen's own buttons. Search reacts to
 * typing after a delay, which later() lets pass. holdBackgroundWork() is used so the list can be
 * checked while a page load is still pending.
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PricingTest extends AppTestBase {

	private static RecyclerView list(Activity screen) {
		return screen.findViewById(R.id.partspricinglv);
	}

	private static String firstItem(Activity screen) {
		// Reads the part-number text of the first visible row, with its label prefix included.
		return text(row(list(screen), 0), R.id.tvPartNo);
	}

	@Test
	public void pagesTwentyFiveAtATimeFromTheFooterAndTheScreen() {
		Activity screen = section("Parts Pricing");
		// 26 = 25 pricing rows + the footer row, whose next control is in row 25.
		assertEquals(26, list(screen).getAdapter().getItemCount());
		View row = row(list(screen), 0);
		assertEquals("Item : P01007", text(row, R.id.tvPartNo));
		assertEquals("Description : Pipes and Hoses part 1", text(row, R.id.pp_itemdescription_tv));
		assertEquals("MRP : 480.00", text(row, R.id.pp_mrp_tv));
		assertEquals("Set Qty : 2", text(row, R.id.pp_itemquantity_tv));
		assertEquals("Margin CD : M1", text(row, R.id.pp_margincd_tv));
		assertEquals("Cat : C01", text(row, R.id.pp_itemcat_tv));
		assertEquals("HSN : 87080013", text(row, R.id.tvHSNno));
		assertEquals("GST : 28%", text(row, R.id.tvGST));

		row(list(screen), 25).findViewById(R.id.tvNext).performClick();
		idle();
		// P01182 opens the second page of 25.
		assertEquals("Item : P01182", firstItem(screen));
		tap(screen, R.id.nextbuttonpp);
		List<Runnable> held = holdBackgroundWork();
		// This tap asks for the fourth page. While its load is held the third page is still shown,
		// so the count remains 26.
		tap(screen, R.id.nextbuttonpp);
		runHeld(held);
		assertEquals(26, list(screen).getAdapter().getItemCount());
		idle();
		// The 78 priced parts fill three pages of 25, leaving 3 rows for the fourth page. With the
		// footer that makes 4.
		assertEquals(4, list(screen).getAdapter().getItemCount());
		tap(screen, R.id.nextbuttonpp);
		// On the last page, next only shows the End of data toast and keeps the current rows.
		assertEquals("End of data", ShadowToast.getTextOfLatestToast());
		assertEquals("Item : K05077", firstItem(screen));
		assertTrue(screen.findViewById(R.id.previousbuttonpp).isClickable());
		// The footer of the 4-row last page is row 3. Its previous control brings back a full page
		// of 25 rows plus the footer, and the screen's next button becomes visible again.
		row(list(screen), 3).findViewById(R.id.tvPrevious).performClick();
		idle();
		assertEquals(26, list(screen).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nextbuttonpp).getVisibility());
	}

	@Test
	public void typingSearchesTwentyAPageOrSaysNothingFound() {
		Activity screen = section("Parts Pricing");
		EditText search = screen.findViewById(R.id.search_edittextpp);
		search.setText("p01");
		later();
		// 21 = 20 search results + the footer row. The search LinearLayout is expected to become
		// visible.
		assertEquals(21, list(screen).getAdapter().getItemCount());
		assertTrue(highlighted(row(list(screen), 0), R.id.tvPartNo));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.partssearchLL).getVisibility());
		tap(screen, R.id.searchnextbuttonpp);
		later();
		// Paging within the search moves on by 20 results, so P01147 opens the second page of p01
		// matches, and previous goes back to P01007.
		assertEquals("Item : P01147", firstItem(screen));
		tap(screen, R.id.searchpreviousbuttonpp);
		later();
		assertEquals("Item : P01007", firstItem(screen));

		search.setText("no such part");
		later();
		assertEquals("Parts not found", ShadowToast.getTextOfLatestToast());
		// When nothing matches, a toast is shown and the list is expected to hold a single item.
		assertEquals(1, list(screen).getAdapter().getItemCount());
	}

	@Test
	public void aNewSearchStartsAtItsFirstMatchAndClearingByHandShowsTheListingAgain() {
		Activity screen = section("Parts Pricing");
		// Blanking these two columns for P01147 tests that a row with empty values shows just the
		// label with nothing after it.
		sql("UPDATE rr_part_pricing SET SET_QTY = '', MARGIN_CD = '' WHERE ITEM_CD = 'P01147'");
		EditText search = screen.findViewById(R.id.search_edittextpp);
		search.setText("p01");
		later();
		tap(screen, R.id.searchnextbuttonpp);
		later();
		assertEquals("Item : P01147", firstItem(screen));
		// Changing the text while on the second result page restarts the search at its first
		// match, P01140, instead of staying on page two.
		search.setText("p0114");
		later();
		assertEquals("Item : P01140", firstItem(screen));
		View row = row(list(screen), 1);
		assertEquals("Set Qty : ", text(row, R.id.pp_itemquantity_tv));
		assertEquals("Margin CD : ", text(row, R.id.pp_margincd_tv));

		// Clearing the text by hand restores the full listing from its first part.
		search.setText("");
		idle();
		assertEquals("Item : P01007", firstItem(screen));
		search.setText("p01");
		// Typing and then clearing before the search delay has passed is expected to leave the
		// full listing of 26 rows.
		search.setText("");
		later();
		assertEquals(26, list(screen).getAdapter().getItemCount());
	}
}
