package com.fenvavex.partsmart_040615;

import android.app.Application;
import android.content.Context;

import com.fenvavex.partsmart_040615.utility.ForceUpdateChecker;

/**
 * The app's Application; keeps the application context for classes that have no context of their
 * own.
 */
public class PartSmartApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ForceUpdateChecker.setDefaults(this);
	}

	public static Context getContext() {
		return context;
	}
}
