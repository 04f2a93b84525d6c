/*
 * Drives the Alternate Parts screen through AppTestBase. It covers browsing in pages of 25 rows
 * with previous, next and refresh, a typed search that runs a second later in pages of 20 with
 * highlighted matches, and the ways a search ends. The expected part numbers come from the
 * database the app ships with.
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
public class AlternatePartsTest extends AppTestBase {

	private static String firstOldPart(Activity screen) {
		return text(row((RecyclerView) screen.findViewById(R.id.alternatekitslv), 0), R.id.ak_oldpartno_tv);
	}

	private static int count(Activity screen) {
		return ((RecyclerView) screen.findViewById(R.id.alternatekitslv)).getAdapter().getItemCount();
	}

	@Test
	public void pagesTwentyFiveAtATimeUntilTheEndOfData() {
		Activity screen = section("Alternate Parts");
		assertEquals(25, count(screen));
		View row = row((RecyclerView) screen.findViewById(R.id.alternatekitslv), 0);
		assertEquals("OLD02000", text(row, R.id.ak_oldpartno_tv));
		assertEquals("Pipes and Hoses part 1", text(row, R.id.ak_partname_tv));
		assertEquals("P01007", text(row, R.id.ak_newpartno_tv));
		assertEquals("PL DI", text(row, R.id.ak_models_tv));

		tap(screen, R.id.nextbuttonak);
		assertEquals("OLD02025", firstOldPart(screen));
		// With the load held, the tap leaves the old page in place. Even after the held work runs,
		// the 25 rows stay until idle delivers the result to the main thread. The last page then
		// has 10 rows, so the data holds 60.
		List<Runnable> held = holdBackgroundWork();
		tap(screen, R.id.nextbuttonak);
		runHeld(held);
		assertEquals(25, count(screen));
		idle();
		assertEquals(10, count(screen));
		tap(screen, R.id.nextbuttonak);
		// Next on the last page keeps that page, toasts and hides the next button, while previous
		// stays usable.
		assertEquals("End of data", ShadowToast.getTextOfLatestToast());
		assertEquals("OLD02050", firstOldPart(screen));
		assertTrue(screen.findViewById(R.id.previousbuttonak).isClickable());
		assertEquals(View.GONE, screen.findViewById(R.id.nextbuttonak).getVisibility());

		tap(screen, R.id.previousbuttonak);
		assertEquals("OLD02025", firstOldPart(screen));
		tap(screen, R.id.refresh_icon_alternatekits);
		assertEquals("OLD02000", firstOldPart(screen));
		tap(screen, R.id.previousbuttonak);
		assertEquals("No Previous Records", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typingSearchesTheDatabaseTwentyAPageWithHighlight() {
		Activity screen = section("Alternate Parts");
		((EditText) screen.findViewById(R.id.search_edittextalternatekits)).setText("old020");
		// later advances the main looper one second, the delay before typed text is searched.
		later();
		assertEquals(20, count(screen));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.alternateSearchLL).getVisibility());
		assertTrue(highlighted(row((RecyclerView) screen.findViewById(R.id.alternatekitslv), 0), R.id.ak_oldpartno_tv));

		tap(screen, R.id.nextsearchbtnak);
		later();
		assertEquals("OLD02020", firstOldPart(screen));
		tap(screen, R.id.nextsearchbtnak);
		// Search pages start at OLD02000, OLD02020 and OLD02040; the third next finds nothing
		// more, toasts and leaves the last page showing.
		later();
		tap(screen, R.id.nextsearchbtnak);
		later();
		assertEquals("End of Search Result", ShadowToast.getTextOfLatestToast());
		later();
		assertEquals("OLD02040", firstOldPart(screen));

		tap(screen, R.id.search_iconcancelalternatekits);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.alternatekitsLL).getVisibility());
		assertEquals("OLD02000", firstOldPart(screen));
	}

	@Test
	public void aNewSearchStartsAtItsFirstMatchAndClearingByHandShowsTheListAgain() {
		Activity screen = section("Alternate Parts");
		EditText search = screen.findViewById(R.id.search_edittextalternatekits);
		search.setText("old020");
		later();
		tap(screen, R.id.nextsearchbtnak);
		later();
		search.setText("old02");
		later();
		assertEquals("OLD02000", firstOldPart(screen));

		// Clearing the box shows the list after a plain idle, with no one-second wait.
		search.setText("");
		idle();
		assertEquals(25, count(screen));
		search.setText("old0201");
		// Text typed and cleared before its delay ends must not replace the list when the delayed
		// search comes due.
		search.setText("");
		later();
		assertEquals(25, count(screen));
	}
}
