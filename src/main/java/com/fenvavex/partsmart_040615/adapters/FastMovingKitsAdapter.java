/*
 * Shows kits, one row each, and filters them through Android's Filter. performFiltering picks
 * matching kits out of kitsList, and publishResults swaps them into itemList, stores the
 * lowercased query as the highlight text and redraws. Binding and filtering both build the models
 * column with modelCodes, so a search matches what a row shows.
 */
package com.fenvavex.partsmart_040615.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.models.FastMovingKitsModel;
import com.fenvavex.partsmart_040615.models.PartCategoryModels;
import com.fenvavex.partsmart_040615.utility.CommonMethods;

import java.util.ArrayList;

/**
 * Fast moving kits, one row each with the kit's fields and the codes of the models it fits;
 * filtering swaps itemList while kitsList keeps the full list.
 */
public class FastMovingKitsAdapter extends
		RecyclerView.Adapter<FastMovingKitsAdapter.ViewHolder> implements Filterable {
	ArrayList<FastMovingKitsModel> itemList;
	/**
	 * Never reassigned, so every filter starts from the full list, and a wider query after a
	 * narrower one finds the kits that were dropped before.
	 */
	private ArrayList<FastMovingKitsModel> kitsList;
	private Context context;
	String searchString = "";

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView serialNo, partNo, description, mrp, applicability, models;

		public ViewHolder(View v) {
			super(v);
			serialNo = v.findViewById(R.id.fmk_serialno_tv);
			partNo = v.findViewById(R.id.fmk_partnumber_tv);
			description = v.findViewById(R.id.fmk_description_tv);
			mrp = v.findViewById(R.id.fmk_mrp_tv);
			applicability = v.findViewById(R.id.fmk_applicability_tv);
			models = v.findViewById(R.id.fmk_models_tv);
		}
	}

	public FastMovingKitsAdapter(Context context, ArrayList<FastMovingKitsModel> itemList) {
		this.itemList = itemList;
		// Both fields start as the same list object; filtering only replaces itemList.
		this.kitsList = itemList;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fast_moving_kit, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		FastMovingKitsModel kit = itemList.get(position);
		// Values and views are paired by index, so the two arrays must keep the same order.
		String[] fields = {kit.getSerialNumber(), kit.getPartNumber(), kit.getPartDescription(),
				kit.getPartMRP(), kit.getKitApplicability(), modelCodes(kit)};
		TextView[] views = {holder.serialNo, holder.partNo, holder.description, holder.mrp,
				holder.applicability, holder.models};
		CommonMethods.setHilightedTexts(context, views, fields, searchString);
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * The codes of the kit's models, comma separated; a code missing from the database is left
	 * out.
	 */
	static String modelCodes(FastMovingKitsModel kit) {
		// For models PL, null, DI the loop yields "PL, DI": a null entry is skipped, and the
		// separator goes only before the second and later codes. A null model list gives "".
		StringBuilder sb = new StringBuilder();
		if (kit.getPcModels() != null) {
			for (PartCategoryModels model : kit.getPcModels()) {
				if (model != null) {
					sb.append(sb.length() > 0 ? ", " : "").append(model.getModelCodeName());
				}
			}
		}
		return sb.toString();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// A null constraint sets the highlight to an empty string rather than leaving the
				// last one.
				searchString = constraint == null ? "" : constraint.toString().toLowerCase();
				// The cast holds because performFiltering stores an ArrayList in every case.
				itemList = (ArrayList<FastMovingKitsModel>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint == null || constraint.length() == 0) {
					results.count = kitsList.size();
					// The full list itself, not a copy, goes back to itemList.
					results.values = kitsList;
					return results;
				}
				// Case-insensitive: a kit matches when any field it shows contains the text.
				String search = constraint.toString().toLowerCase();
				ArrayList<FastMovingKitsModel> filtered = new ArrayList<FastMovingKitsModel>();
				for (FastMovingKitsModel kit : kitsList) {
					// Fields are joined with newlines, so a query cannot match across two of them:
					// part number P01 and description 007 give "P01\n007", which does not contain
					// "p01007".
					String shown = kit.getSerialNumber() + "\n" + kit.getPartNumber() + "\n"
							+ kit.getPartDescription() + "\n" + kit.getPartMRP() + "\n"
							+ kit.getKitApplicability() + "\n" + modelCodes(kit);
					if (shown.toLowerCase().contains(search)) {
						filtered.add(kit);
					}
				}
				results.count = filtered.size();
				results.values = filtered;
				return results;
			}
		};
	}
}
