/*
 * Shows part categories as grid cards (a name, a count and an image) and narrows them with a
 * case-insensitive search on the part name. Two lists are kept: pclist holds every category, and
 * itemList holds the rows on screen. The filter scans pclist and hands its matches to
 * publishResults, which swaps itemList and stores the query in searchString. onBindViewHolder then
 * reads searchString to choose plain or highlighted text. Tapping a card opens
 * PartsCategorySinglePart with that category's id, name, usps and importance.
 */
package com.fenvavex.partsmart_040615.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.activities.PartsCategoryActivity;
import com.fenvavex.partsmart_040615.activities.PartsCategorySinglePart;
import com.fenvavex.partsmart_040615.models.PartsCategoryModel;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.MyTextView;

import java.util.ArrayList;

public class PartsCategoryAdapter extends
		RecyclerView.Adapter<PartsCategoryAdapter.ViewHolder> implements Filterable {
	/**
	 * Rows currently bound. It starts as the same reference as pclist and is replaced on each
	 * filter pass.
	 */
	ArrayList<PartsCategoryModel> itemList;
	/**
	 * Unfiltered source that every filter pass scans. Only the constructor assigns it.
	 */
	private ArrayList<PartsCategoryModel> pclist;
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public MyTextView partName;
		public MyTextView partCount;
		public ImageView partPhoto;
		public RelativeLayout rlayout;
		public PartsCategoryActivity activity;
		/**
		 * The activity must be a PartsCategoryActivity, or the cast below throws
		 * ClassCastException.
		 */
		public ViewHolder(View v,Activity activity) {
			super(v);
			rlayout = v.findViewById(R.id.pcrlayout);
			partName = v.findViewById(R.id.parts_name);
			partCount = v.findViewById(R.id.parts_count);
			partPhoto = v.findViewById(R.id.part_photo);
			this.activity = (PartsCategoryActivity) activity;

		}

	}
	private Context context;
	/**
	 * Lower-cased query from the last filter pass. When it is empty, rows are bound without
	 * highlighting.
	 */
	String searchString="";
	private PartsCategoryActivity activity;

	public PartsCategoryAdapter(Activity activity, Context context, ArrayList<PartsCategoryModel> itemList) {

		this.itemList = itemList;
		this.pclist = itemList;
		this.context = context;
		// Same cast as in ViewHolder. This activity launches the detail screen in
		// singlePartDetails.
		this.activity = (PartsCategoryActivity) activity;
	}

	@Override
	public PartsCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.partscategory_griditem, parent, false);
		ViewHolder vh = new ViewHolder(v,activity);

		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		if (TextUtils.isEmpty(searchString)) {
			// Names longer than 14 characters are cut to their first 14 plus an ellipsis, so
			// "Brake Assembly Kit" (18) shows as "Brake Assembly...".
			if (itemList.get(position).getPartname().length()>14){
				String message = itemList.get(position).getPartname().substring(0, 14)+"...";

				holder.partName.setText(message);
			}else{
				holder.partName.setText(itemList.get(position).getPartname());
			}

		} else {

			if (itemList.get(position).getPartname().length()>14){
				String message = itemList.get(position).getPartname().substring(0, 14)+"...";

        // The shortened text, not the full name, is what gets passed for highlighting.
        CommonMethods.setHilightedText(context, holder.partName, message, searchString);
			}else {
				CommonMethods.setHilightedText(context, holder.partName, itemList.get(position).getPartname(), searchString);

			}

		}
		holder.partCount.setText(itemList.get(position).getPartcount());
		holder.partPhoto.setImageDrawable(itemList.get(position).getPartimage());
		// A new listener is set on every bind, so a recycled card never keeps the previous row's
		// listener.
		holder.rlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category id goes into the detail screen's bundle under the key "position".
				singlePartDetails(itemList.get(position).getPartcatid(),itemList.get(position).getPartname()
						, itemList.get(position).getPartusps(), itemList.get(position).getPartimportance());
			}
		});
	}

	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return itemList.size();
	}
	@Override
	public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {

					// Set here, on the UI thread that binds the rows, together with the list it marks.
					searchString = constraint == null ? "" : constraint.toString().toLowerCase();
					// For an empty query the values object is pclist itself, so itemList again
					// shares its reference.
					itemList = (ArrayList<PartsCategoryModel>) results.values; // has the filtered values
					notifyDataSetChanged();  // notifies the data with new filtered values
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();        // Holds the results of a filtering values
					ArrayList<PartsCategoryModel> FilteredArrList = new ArrayList<PartsCategoryModel>();

					// An empty or null search returns the full list; publishResults then clears
					// searchString so rows render without highlighting.
					if (constraint == null || constraint.length() == 0) {

						results.count = pclist.size();
						results.values = pclist;
					} else {
						// The query is lower-cased and each name is lower-cased before comparing,
						// so "BRAKE" matches "Brake Assembly Kit".
						constraint = constraint.toString().toLowerCase();

						for (int i = 0; i < pclist.size(); i++) {

							String partname = pclist.get(i).getPartname();
							if (partname.toLowerCase().contains(constraint.toString())) {

							/* Add the parts whose name contains the search text */
								FilteredArrList.add(new PartsCategoryModel(pclist.get(i).getPartname(),
										pclist.get(i).getPartcatid(), pclist.get(i).getPartusps(),
										pclist.get(i).getPartimportance(), pclist.get(i).getPartcount(),
										pclist.get(i).getPartimage()));
							}
						}
						// set the Filtered result to return
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
			return filter;


	}
	//single part details
	public void singlePartDetails(int id, String partname, String usps, String importance){
		// The bundle is sent as a single extra named "bundle", not as separate extras on the
		// intent.
		Bundle bundle=new Bundle();
		bundle.putInt("position", id);
		bundle.putString("usps", usps);
		bundle.putString("importance",importance);
		bundle.putString("partname",partname);

		Intent intent=new Intent(activity,PartsCategorySinglePart.class);
		intent.putExtra("bundle",bundle);
		activity.startActivity(intent);
	}


}
