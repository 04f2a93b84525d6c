/*
 * Helpers for PDF catalogues and bundled asset files. A dialog lists catalogue names parsed from a
 * JSON string in preferences and passes the chosen URL to an external app. Other methods copy an
 * asset into private or external storage through one shared copy loop. When no viewer can be
 * launched for the private copy, an alert asks the user to install a PDF reader.
 */
package com.fenvavex.partsmart_040615.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.adapters.CatelogAdapter;
import com.fenvavex.partsmart_040615.models.PDFListModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BookUtil {
	public static boolean checkpdf = false;
	/**
	 * Rebuilt on every openCatalogDialog call and read by the click handler, so positions from any
	 * open dialog index into the most recently built list.
	 */
	public static List<PDFListModel> pdfListModelServer;

	public static void openCatalogDialog(final Activity context) {

		final Dialog mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final List<String> pdfListString = new ArrayList<String>();
		PartSmartSharedPreferences prefs = new PartSmartSharedPreferences(
				context);
		// Expects a JSON object holding a "catalogues" array whose entries each have a string
		// "url" and "name"; Gson's get returns null for a missing field, and the call on it then
		// throws out of this method.
		String pdflist = prefs.getDefaultString("pdfurls");

		JsonParser parser = new JsonParser();
		JsonObject rootObj = parser.parse(pdflist).getAsJsonObject();
		JsonArray catalogArray = rootObj.getAsJsonArray("catalogues");
		pdfListModelServer = new ArrayList<PDFListModel>();
		for (int i = 0; i < catalogArray.size(); i++) {
			PDFListModel pdfListModel = new PDFListModel();
			JsonObject catalog = catalogArray.get(i).getAsJsonObject();
			pdfListModel.setUrl(catalog.get("url").getAsString());
			pdfListModel.setName(catalog.get("name").getAsString());
			pdfListModelServer.add(pdfListModel);
			// Names and models are appended in the same loop, so adapter position i maps to model
			// i, which the click handler relies on.
			pdfListString.add(pdfListModelServer.get(i).getName());
		}

		mDialog.setContentView(R.layout.catalog_view);
		ListView mCatelogue = mDialog.findViewById(R.id.catelogelistview);
		CatelogAdapter catalogAdapter = new CatelogAdapter(context,
				pdfListString);
		mCatelogue.setAdapter(catalogAdapter);
		mCatelogue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String url = pdfListModelServer.get(position).getUrl();
				// The URL goes to an app chooser; this code does not fetch the file itself.
				downloadPDFLink(context, url);
			}
		});
		mDialog.show();
	}

	public static void CopyReadAssets1(Context context, String fileName) {
		AssetManager assetManager = context.getAssets();
		File file = new File(context.getFilesDir(), fileName);
		try {
			InputStream in = assetManager.open(fileName);
			// file.getName() drops any directory part, since openFileOutput takes a bare file
			// name.
			OutputStream out = context.openFileOutput(file.getName(),
					Context.MODE_WORLD_READABLE);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
		try {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.parse("file://" + context.getFilesDir() + "/"
							+ fileName), "application/pdf");
			context.startActivity(intent);

		} catch (Exception e) {
			// Any failure to launch a viewer, such as no app handling the type, shows the
			// PDF-reader alert.
			OpenDialog(context);
			e.printStackTrace();
		}
	}

	/**
	 * Copies an asset into a PartSmart folder at the root of external storage, creating the folder
	 * first, and reports the outcome in a toast.
	 */
	public static void downloadfile(Context context, String filename) {
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PartSmart";
		File folder = new File(filePath);
		// if the directory does not exist in storage memory
		if (!folder.exists()) {
			folder.mkdirs();
		}

		AssetManager assetManager = context.getAssets();


		InputStream input = null;
		OutputStream output = null;
		try {
			input = assetManager.open(filename);
			File file = new File(filePath, filename);

			// FileOutputStream opens without append, so an existing file of the same name is
			// overwritten.
			output = new FileOutputStream(file);

			copyFile(input, output);
			Toast.makeText(context, "File Saved in PartSmart folder", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
		} finally {

			// close input and output streams
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			// Closed separately, so an error while closing the input still lets the output close.
			if (output != null)
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Copies until read returns -1 and writes only the bytes read each time: a 2500-byte stream is
	 * written as 1024, 1024 and 452 bytes. Neither stream is flushed or closed here; callers do
	 * that.
	 */
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	public static void OpenDialog(final Context context) {
		// Not cancelable, so only its one button, labelled Cancel, dismisses it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle("Alert");
		alertDialogBuilder
				.setMessage("Device don't have install any PDF Reader Application. Please install any PDF Reader Application.")
				.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Shows an app chooser for viewing the URL; any failure is only printed.
	 */
	public static void downloadPDFLink(final Activity activity, String url) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(url));
			activity.startActivity(Intent.createChooser(browserIntent,
					"Select Application"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
