package com.fenvavex.partsmart_040615.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One progress dialog shared by the screens, and the price list bundled in assets.
 */
public class UIUtil {

	public static final String PRICE_LIST_ASSET = "price_list.json";

	private static ProgressDialog progressDialog;

	/**
	 * Replaces any dialog still showing with a new one that shows the message.
	 */
	public static void startProgressDialog(Context context, String message) {
		stopProgressDialog(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			// A context that is not an activity has no window to show a dialog in.
			e.printStackTrace();
		}
	}

	/**
	 * Safe from any thread: a dialog dismissed off its own thread is dismissed on it.
	 */
	public static void stopProgressDialog(Context context) {
		ProgressDialog dialog = progressDialog;
		progressDialog = null;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Returns the text of the bundled price list, or null when it cannot be read.
	 */
	public static String loadJSONFromAsset(Context context) {
		try {
			InputStream is = context.getAssets().open(PRICE_LIST_ASSET);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BookUtil.copyFile(is, out);
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
