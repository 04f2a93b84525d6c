/*
 * Stateless static helpers shared by screens: launchers for the support page and phone number that
 * go through an app chooser, span builders for the support label and number, a connectivity check,
 * and highlighting of a search term in text views. Failures inside the launch, connectivity and
 * single-view highlight methods are printed or swallowed rather than thrown.
 */
package com.fenvavex.partsmart_040615.utility;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvavex.partsmart_040615.R;

import java.util.Locale;

public class CommonMethods {

	/**
	 * Open Part Smart Connect Link in Browser
	 * @param context
	 */
	public static void openConnectLink(Context context) {
		try {
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW);
			browserIntent.setData(Uri
					.parse("http://support.example/#get-in-touch"));
			context.startActivity(Intent.createChooser(
					browserIntent, "Select Application"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Make a call on the support number
	 * @param context
	 */
	public static void outgoingRecord(Context context) {
		try {
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW);
			// ACTION_VIEW on a tel: URI shows the number in a dialer instead of placing the call,
			// so no call permission is used.
			browserIntent
					.setData(Uri.parse("tel:" + "+915550100100"));
			context.startActivity(Intent.createChooser(
					browserIntent, "Select Application"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static SpannableString getGMtextContent() {
		final SpannableString gmContent = new SpannableString(
				Constants.GM_TEXT);
		// Underlines the whole string, from index 0 to its length; flag 0 sets no inclusion flags.
		gmContent.setSpan(new UnderlineSpan(), 0, Constants.GM_TEXT.length(),
				0);
		return gmContent;
	}

	public static SpannableString getGMcallContent() {
		final SpannableString gmContent = new SpannableString(
				Constants.GM_CALL);
		gmContent.setSpan(new UnderlineSpan(), 0, Constants.GM_CALL.length(),
				0);
		return gmContent;
	}

	/**
	 * True only when a ConnectivityManager exists, reports an active network and that network is
	 * connected; any missing piece, or any Throwable, gives false.
	 */
	public static boolean isNetworkStatusAvialable(Context context) {
		try{
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMan != null) {
				NetworkInfo netInfo = conMan.getActiveNetworkInfo();
				if (netInfo != null) {
					if (netInfo.isConnected()) {
						return true;
					}
				}
			}
		}catch (Throwable e){

		}

		return false;
	}

	public static void showToast(Context context,String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void setHilightedText(Context context,TextView textView, String newToSetString, String search) {
		try {
			// Both strings are lower-cased with Locale.US so the match ignores case, and only the
			// first match is marked: for "Brake Pad" and "pad", start is 6 and end is 9, so "Pad"
			// shows bold and orange.
			int startIndex = newToSetString.toLowerCase(Locale.US).indexOf(search.toLowerCase(Locale.US));
			int endIndex = startIndex + search.length();

			if (startIndex != -1) {
				Spannable spannable = new SpannableString(newToSetString);
				// One empty state set matches every state, so the orange applies in all view
				// states.
				ColorStateList colorSateList = new ColorStateList(
						new int[][]{new int[]{}},
						new int[]{context.getResources().getColor(R.color.searchorange)});
				// A null family and a size of -1 keep the view's own font and size; only the style
				// and colour change.
				TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorSateList, null);
				spannable.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(spannable);
			} else {
				// With no match the plain text is set, which replaces any earlier highlight in the
				// view.
				textView.setText(newToSetString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows each text in its view, with the search text highlighted when there is one.
	 */
	public static void setHilightedTexts(Context context, TextView[] textViews, String[] texts, String search) {
		// textViews and texts are parallel arrays, and texts needs at least as many entries as
		// textViews. A null or empty search sets plain text and skips the span work.
		for (int i = 0; i < textViews.length; i++) {
			if (TextUtils.isEmpty(search)) {
				textViews[i].setText(texts[i]);
			} else {
				setHilightedText(context, textViews[i], texts[i], search);
			}
		}
	}
}
