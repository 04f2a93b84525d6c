package com.fenvavex.partsmart_040615;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's background work on the calling thread, so a test sees it done when the main
 * looper is idle, and starts the app the way a launcher does.
 */
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void runBackgroundWorkInline() {
		app = RuntimeEnvironment.getApplication();
		AsyncTask.setDefaultExecutor(Runnable::run);
	}

	@SuppressWarnings("unchecked")
	protected Activity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
