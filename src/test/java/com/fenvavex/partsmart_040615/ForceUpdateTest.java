/*
 * Checks the force-update prompt that the splash shows from FirebaseRemoteConfig values. config()
 * installs defaults for the required flag, the version and the store URL before a launch, and
 * prompt() finds the resulting dialog by its title. The tests cover the two buttons of a required
 * update to a different version, and the absence of a prompt when the app's own defaults are used
 * or when the required version is the installed one.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.fenvavex.partsmart_040615.utility.ForceUpdateChecker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest extends AppTestBase {

	/**
	 * The values are set as remote-config defaults, so the splash reads them without any fetch.
	 * They have to be in place before launch() for the check to see them.
	 */
	private static void config(boolean required, String version) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, required);
		values.put(ForceUpdateChecker.KEY_CURRENT_VERSION, version);
		values.put(ForceUpdateChecker.KEY_UPDATE_URL, "market://details?id=update");
		FirebaseRemoteConfig.getInstance().setDefaults(values);
	}

	private static AlertDialog prompt() {
		// Scans every dialog shown so far and returns the first one that is still showing and
		// carries the update title. It returns null when there is none, which the no-prompt test
		// relies on.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog instanceof AlertDialog
					&& "New version available".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void aRequiredOtherVersionPromptsAndItsButtonsOpenTheStoreOrCloseTheApp() {
		config(true, "2.0");
		Activity splash = launch();
		prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals("market://details?id=update", store.getDataString());
		// The store intent is expected to carry FLAG_ACTIVITY_NEW_TASK as well as the configured
		// URL.
		assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// A second launch is needed because the first splash has already handled its prompt. The
		// negative button is expected to finish the splash activity.
		splash = launch();
		prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void noPromptWithTheAppsOwnDefaultsOrForTheInstalledVersion() {
		launch();
		assertNull(prompt());
		// With the update marked required but the version equal to the installed one, the expected
		// result is no prompt.
		config(true, "1.1.66");
		launch();
		assertNull(prompt());
	}
}
