/*
 * Binds each AlternateKitsModel to a row of four text views and passes the values, the views and
 * the search text to CommonMethods.setHilightedTexts to fill the row. The search text is fixed
 * when the adapter is built and has no setter, so a new search needs a new adapter.
 */
package com.fenvavex.partsmart_040615.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.models.AlternateKitsModel;
import com.fenvavex.partsmart_040615.utility.CommonMethods;

import java.util.ArrayList;

/**
 * Alternate parts, one row each: old part no, part name, new part no and models, with the search
 * text highlighted when there is one.
 */
public class AlternateKitsAdapter extends RecyclerView.Adapter<AlternateKitsAdapter.ViewHolder> {
	private Context context;
	private ArrayList<AlternateKitsModel> itemList;
	private String searchText;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView oldPartNo, partName, newPartNo, models;

		public ViewHolder(View v) {
			super(v);
			oldPartNo = v.findViewById(R.id.ak_oldpartno_tv);
			partName = v.findViewById(R.id.ak_partname_tv);
			newPartNo = v.findViewById(R.id.ak_newpartno_tv);
			models = v.findViewById(R.id.ak_models_tv);
		}
	}

	public AlternateKitsAdapter(Context context, ArrayList<AlternateKitsModel> itemList, String searchText) {
		this.context = context;
		// Keeps the caller's list itself, not a copy, so later changes to it reach the rows once
		// the adapter is notified.
		this.itemList = itemList;
		this.searchText = searchText;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alternate_kit, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		AlternateKitsModel part = itemList.get(position);
		// Only models is guarded against null; the other three values are passed as they come.
		String models = part.getModels() == null ? "" : part.getModels();
		String[] fields = {part.getOldpartnumber(), part.getPartname(), part.getNewpartnumber(), models};
		// Each view must sit at the same index as its value in fields.
		TextView[] views = {holder.oldPartNo, holder.partName, holder.newPartNo, holder.models};
		CommonMethods.setHilightedTexts(context, views, fields, searchText);
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}
}
