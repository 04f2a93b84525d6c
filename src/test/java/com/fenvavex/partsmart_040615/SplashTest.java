/*
 * Launches the app through the base class's launch helper and checks that the splash screen comes
 * up with its slider and start text visible, then taps the start text and checks that the next
 * screen requested is MainActivity.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.fenvavex.partsmart_040615.activities.MainActivity;
import com.fenvavex.partsmart_040615.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {

	@Test
	public void launcherOpensSplashAndStartTextOpensDashboard() {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		SliderLayout slider = splash.findViewById(R.id.slider);
		assertEquals(View.VISIBLE, slider.getVisibility());
		View start = splash.findViewById(R.id.starttext);
		// Checks that the view and every one of its ancestors are visible, not just the view's own
		// flag.
		assertTrue(start.isShown());

		start.performClick();
		// Robolectric records the started intent instead of opening the screen, so the test reads
		// that intent back here.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
