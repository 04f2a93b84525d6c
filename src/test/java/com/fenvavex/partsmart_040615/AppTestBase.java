package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.fenvavex.partsmart_040615.activities.SplashActivity;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.utility.PartSmartSharedPreferences;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's background work on the calling thread, so a test sees it done when the main
 * looper is idle, and moves through the app the way it joins its screens: from the launcher
 * intent, then by the intents each screen starts.
 */
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void runBackgroundWorkInline() {
		app = RuntimeEnvironment.getApplication();
		AsyncTask.setDefaultExecutor(Runnable::run);
	}

	/**
	 * Keeps the app's background work from running until the test runs what it returns: a screen
	 * opened now has not finished its first load.
	 */
	protected static List<Runnable> holdBackgroundWork() {
		List<Runnable> held = new ArrayList<Runnable>();
		AsyncTask.setDefaultExecutor(held::add);
		return held;
	}

	/**
	 * Runs the held work on this thread, as a worker would, and from then on runs background work
	 * inline again; what the work hands back to the main thread waits for idle().
	 */
	protected static void runHeld(List<Runnable> held) {
		AsyncTask.setDefaultExecutor(Runnable::run);
		held.forEach(Runnable::run);
	}

	/** Changes the app's database, for rows that the shipped one does not have. */
	protected void sql(String statement) {
		try {
			DBHelper helper = new DBHelper(app, "test");
			helper.getWritableDatabase().execSQL(statement);
			helper.close();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the app as a launcher does. */
	protected Activity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Opens the screen that the activity asked for last. */
	protected Activity follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return start(intent);
	}

	/** Splash, then a tap on its start text: the dashboard. */
	protected Activity dashboard() {
		Activity splash = launch();
		splash.findViewById(R.id.starttext).performClick();
		return follow(splash);
	}

	/** The dashboard, then a tap on the section labelled so. */
	protected Activity section(String label) {
		Activity main = dashboard();
		ArrayList<View> found = new ArrayList<View>();
		main.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		View section = found.get(0);
		while (!section.hasOnClickListeners()) {
			section = (View) section.getParent();
		}
		section.performClick();
		idle();
		return follow(main);
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Idles the main looper until the condition holds: for work that the app hands to a thread of
	 * its own, such as a list filter or a server call.
	 */
	protected static void await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("the app did not get there");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	/** Lets the app's delayed work (a search a second after typing) run. */
	protected static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The row view at this adapter position, laid out. */
	protected static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	protected static boolean highlighted(View row, int id) {
		CharSequence text = ((TextView) row.findViewById(id)).getText();
		return text instanceof Spanned
				&& ((Spanned) text).getSpans(0, text.length(), TextAppearanceSpan.class).length > 0;
	}

	protected String pref(String key) {
		return new PartSmartSharedPreferences(app).getDefaultString(key);
	}
}
