/*
 * Uses Remote Config to decide whether to force an update. setDefaults registers in-app values for
 * three keys. check reads the active values and calls the listener with the store link when an
 * update is required and the configured version differs from the installed one. check does not
 * fetch new values itself.
 */
package com.fenvavex.partsmart_040615.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for an update when Remote Config requires one for a version other than the installed one.
 */
public class ForceUpdateChecker {

	public static final String KEY_UPDATE_REQUIRED = "force_update_required";
	public static final String KEY_CURRENT_VERSION = "force_update_current_version";
	public static final String KEY_UPDATE_URL = "force_update_store_url";

	private final Context context;
	private final OnUpdateNeededListener onUpdateNeededListener;

	public interface OnUpdateNeededListener {
		void onUpdateNeeded(String updateUrl);
	}

	public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
		this.context = context;
		this.onUpdateNeededListener = onUpdateNeededListener;
	}

	/**
	 * The app's own values: no update required.
	 */
	public static void setDefaults(Context context) {
		Map<String, Object> defaults = new HashMap<String, Object>();
		defaults.put(KEY_UPDATE_REQUIRED, false);
		defaults.put(KEY_CURRENT_VERSION, "");
		// The default store link is the Play listing of this package, built from its package name.
		defaults.put(KEY_UPDATE_URL, "market://details?id=" + context.getPackageName());
		FirebaseRemoteConfig.getInstance().setDefaults(defaults);
	}

	public void check() {
		FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
		if (!remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
			return;
		}
		try {
			String appVersion = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			// Any difference counts, newer or older: with the flag set, a configured 2.0 and an
			// installed 1.9 call the listener, and so would an installed 2.1.
			if (!TextUtils.equals(remoteConfig.getString(KEY_CURRENT_VERSION), appVersion)) {
				onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the error is only logged and no update is asked for.
			e.printStackTrace();
		}
	}
}
