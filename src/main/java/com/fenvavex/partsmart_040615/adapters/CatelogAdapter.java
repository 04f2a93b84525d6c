package com.fenvavex.partsmart_040615.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the catalogue dialog, one catalogue name each.
 */
public class CatelogAdapter extends ArrayAdapter<String> {

	public CatelogAdapter(Context context, List<String> names) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
