/*
 * Stand-in for Firebase Remote Config, which no registry serves. There is no config server here:
 * the config holds the values that the app sets as its defaults, and reads them as Remote Config
 * does (a boolean from "true"/"false", anything as a string, "" and false when a key is unset).
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static FirebaseRemoteConfig instance;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	public synchronized void setDefaults(Map<String, Object> defaults) {
		values.clear();
		values.putAll(defaults);
	}

	public synchronized boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}

	public synchronized String getString(String key) {
		Object value = values.get(key);
		return value == null ? "" : String.valueOf(value);
	}
}
