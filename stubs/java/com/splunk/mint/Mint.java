/*
 * Stand-in for the Splunk MINT crash-report SDK, which no registry serves. A crash-report service
 * is not rebuilt here: starting a session only logs that it would have started.
 */
package com.splunk.mint;

import android.app.Application;
import android.util.Log;

public class Mint {

	public static void initAndStartSession(Application application, String apiKey) {
		Log.i("Mint", "crash reporting stand-in: no session for " + application.getPackageName());
	}
}
