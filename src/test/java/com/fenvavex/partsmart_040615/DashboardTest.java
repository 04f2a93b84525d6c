/*
 * Robolectric checks of the main dashboard, each built through the inherited dashboard() helper.
 * They expect four things: the section counts that were cached at launch, the support link and
 * call buttons opening choosers, the genuine-parts button showing a dialog that its negative
 * button closes, and each named section opening its own activity class.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.fenvavex.partsmart_040615.activities.AlternateKitsActivity;
import com.fenvavex.partsmart_040615.activities.FastMovingKitsActivity;
import com.fenvavex.partsmart_040615.activities.PartsCategoryActivity;
import com.fenvavex.partsmart_040615.activities.PartsPricingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestBase {

	@Test
	public void showsTheCountsTheSplashCachedFromTheDatabase() {
		Activity main = dashboard();
		// The expected numbers match the counts that DatabaseTest reads from the preferences after
		// a first launch on the packaged database: 52 categories, 8 fast moving kits, 78 priced
		// parts and 60 alternate parts.
		assertEquals("52", text(main, R.id.partscategorycount));
		assertEquals("8", text(main, R.id.fastmovingkitscount));
		assertEquals("78", text(main, R.id.partspricingcount));
		assertEquals("60", text(main, R.id.alternatepartscount));
	}

	@Test
	public void supportLinkAndCallOpenChoosers() {
		Activity main = dashboard();
		tap(main, R.id.gmtext_main);
		// The tap does not start a browser directly. It starts an ACTION_CHOOSER intent, so the
		// target URL has to be read from the intent wrapped in EXTRA_INTENT.
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, link.getAction());
		assertEquals("http://support.example/#get-in-touch",
				((Intent) link.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
		tap(main, R.id.gmcall_main);
		// getNextStartedActivity consumes the recorded intents in order, so this call returns the
		// call chooser and not the link chooser that was read above.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("tel:+915550100100", ((Intent) call.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}

	@Test
	public void genuinePartsButtonOpensTheIdentificationDialog() {
		Activity main = dashboard();
		tap(main, R.id.clickherebutton);
		// Only the dialog shown most recently is inspected, so this expects the button tap to
		// produce exactly the identification dialog and nothing shown after it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dismissal is posted to the main looper, so the looper has to run before the dialog
		// reports that it is no longer showing.
		idle();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void sectionsOpenTheirScreens() {
		// section() is expected to return the activity that the named dashboard entry opens, so
		// each check covers both the label and the screen it leads to.
		assertTrue(section("Parts Category") instanceof PartsCategoryActivity);
		assertTrue(section("Fast Moving Kits") instanceof FastMovingKitsActivity);
		assertTrue(section("Parts Pricing") instanceof PartsPricingActivity);
		assertTrue(section("Alternate Parts") instanceof AlternateKitsActivity);
	}
}
