package com.fenvavex.partsmart_040615;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, against the parts server stand-in that the README has
 * started first: from the launcher intent, with each service it asks for, until the splash's calls
 * and the price sync are done; then taps the start text and prints the screen it reached.
 * Run by the README's start command only (mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws ClassNotFoundException {
		Activity splash = launch();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
			Robolectric.buildService(type, service).create().startCommand(0, 1);
		}
		await(() -> pref("last_sync") != null && pref("pdfurls") != null && !anyDialogShowing());

		splash.findViewById(R.id.starttext).performClick();
		Activity screen = follow(splash);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Parts categories:  " + text(screen, R.id.partscategorycount));
		System.out.println("Fast moving kits:  " + text(screen, R.id.fastmovingkitscount));
		System.out.println("Parts pricing:     " + text(screen, R.id.partspricingcount));
		System.out.println("Alternate parts:   " + text(screen, R.id.alternatepartscount));
		System.out.println("Prices synced on:  " + pref("last_sync"));
	}

	private static boolean anyDialogShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}
}
