/*
 * Lists the parts of one category (serial number, part number, description, MRP and valid-from
 * date) and searches across all of these fields plus each part's model codes. As with the category
 * grid, pcSIngleList holds the full set and itemList holds the rows shown. A filter pass swaps
 * itemList and stores the lowered query that binding uses for highlighting. Each row holds a
 * nested ListView of models, fed by the inner ModelsApadter and stretched to its full height. Each
 * model blinks and shows a popup with its description when tapped. A static listener is told
 * whenever the last row is bound.
 */
package com.fenvavex.partsmart_040615.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.activities.PartsCategorySinglePart;
import com.fenvavex.partsmart_040615.models.PartCategoryModels;
import com.fenvavex.partsmart_040615.models.PartsCategorySingleModel;
import com.fenvavex.partsmart_040615.utility.CommonMethods;

import java.util.ArrayList;

public class PartsCategorySinglePartAdapter extends
		RecyclerView.Adapter<PartsCategorySinglePartAdapter.ViewHolder> implements Filterable {
	public PartsCategorySinglePart activity;
	/**
	 * Rows currently bound, replaced by publishResults. It starts as the same reference as
	 * pcSIngleList.
	 */
	ArrayList<PartsCategorySingleModel> itemList;
	/**
	 * Unfiltered source scanned by every filter pass.
	 */
	ArrayList<PartsCategorySingleModel> pcSIngleList;
	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView serialno;
		public TextView partNo;
		public TextView description;
		public TextView mrp;
		public TextView validFrom;
		public ListView modelsList;


		public ViewHolder(View v) {
			super(v);


			serialno = v.findViewById(R.id.pc_serialno_tv);
			partNo = v.findViewById(R.id.pc_partnumber_tv);
			description = v.findViewById(R.id.pc_description_tv);
			mrp = v.findViewById(R.id.pc_mrp_tv);
			validFrom = v.findViewById(R.id.pc_validfrom_tv);
			modelsList = v.findViewById(R.id.modelslv);

		}

	}
	private Context context;
	String searchString="";
    public PartsCategorySinglePartAdapter(Context context, ArrayList<PartsCategorySingleModel> itemList) {

		this.itemList = itemList;
		this.pcSIngleList = itemList;
		this.context = context;
	}

	@Override
	public PartsCategorySinglePartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.partscategory_single_listitem, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}
	/**
	 * Callback run each time the last row is bound.
	 */
	public interface ItemSelectListener {
        public abstract void afterLoadAllItem();
    }
	/**
	 * Static, so one listener is shared by every instance of this adapter. Setting it through any
	 * instance replaces it for all of them.
	 */
	public static  ItemSelectListener itemSelectListener;
	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// The guard skips field binding when the list is empty. The last-row check below still
		// runs.
		if (itemList.size()>0){
			if (TextUtils.isEmpty(searchString)) {
            holder.serialno.setText(itemList.get(position).getSerialNo());
            holder.partNo.setText(itemList.get(position).getPartNo());
            holder.description.setText(itemList.get(position).getPartDescription());
            holder.mrp.setText(itemList.get(position).getPartMRP());
            holder.validFrom.setText(itemList.get(position).getValidFrom());

        } else {
          
            // With a query set, each of the five fields is passed through the highlighter with the
            // same search string.
            CommonMethods.setHilightedText(context, holder.serialno, itemList.get(position).getSerialNo(), searchString);
            CommonMethods.setHilightedText(context, holder.partNo, itemList.get(position).getPartNo(), searchString);
            CommonMethods.setHilightedText(context, holder.description, itemList.get(position).getPartDescription(), searchString);
            CommonMethods.setHilightedText(context, holder.mrp, itemList.get(position).getPartMRP(), searchString);
            CommonMethods.setHilightedText(context, holder.validFrom, itemList.get(position).getValidFrom(), searchString);

        }
        // Only rows with models get the nested list; a recycled row without models drops the
        // previous part's list and height.
        if(itemList.get(position).getPcModels() != null){
            // A new models adapter is built on every bind, using that part's PartCategoryModels
            // list.
            holder.modelsList.setAdapter(new ModelsApadter(itemList.get(position).getPcModels(),context));
            // The nested list is given the summed height of all its rows, so every model shows
            // inside the part row without scrolling of its own.
            setListViewHeightBasedOnChildren(holder.modelsList);
        } else {
            holder.modelsList.setAdapter(null);
            holder.modelsList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
		}

		// This fires each time the last position is bound, including after scrolling back to the
		// end or rebinding after a filter pass.
		if(itemList.size()-1 == position){
			if(itemSelectListener != null){
				itemSelectListener.afterLoadAllItem();
			}
		}
	}
	/**
	 * Sets the ListView's height to the sum of its rows plus dividers. A list with no adapter is
	 * left unchanged.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Every row is inflated afresh (null convertView) only to be measured, so the cost
			// grows with the number of models.
			View view = listAdapter.getView(i, null, listView);
			// A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height.
			view.measure(0,0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three rows of 40px with a 2px divider give 120 + 2 × 2 = 124px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// requestLayout makes the new height take effect on the next layout pass.
		listView.setLayoutParams(params); listView.requestLayout();
	}


	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {

		// A null list counts as zero rows.
		if(itemList != null){
			return  itemList.size();

		}
		return  0;

	}

   
	/**
	 * Adapter for one part's models. Each row shows a blinking model code name, and a tap opens a
	 * popup with that model's description.
	 */
	public class ModelsApadter extends BaseAdapter {
		ArrayList<PartCategoryModels> listmodels;
		private LayoutInflater inflater = null;
		String[] models;
		Context context;

		public ModelsApadter(ArrayList<PartCategoryModels> listmodels, Context context) {
			this.listmodels = listmodels;
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return listmodels.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index, not the model object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder holder;
			View rowView;

			// Inflated rows carry their Holder as a tag, so a recycled convertView skips inflation
			// and findViewById.
			if (convertView == null) {
				holder = new Holder();
				rowView = inflater.inflate(R.layout.part_models_singleitem, null);
				holder.model = rowView.findViewById(R.id.pc_models_tv);
				rowView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
				rowView = convertView;
			}
			// A null model shows no text, and the click listener is still attached.
			if (listmodels.get(position) == null) {
				holder.model.setText("");
			} else {
                holder.model.setText("" + listmodels.get(position).getModelCodeName());

                // The blink animation is loaded and restarted on every getView for a non-null
                // model.
                Animation anim = AnimationUtils.loadAnimation(context,R.anim.blink);
                holder.model.startAnimation(anim);
			}
			holder.model.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For a null model, getModelCodeDescription throws, and this catch absorbs the
					// error. An empty description opens no popup.
					try {
						if (!TextUtils.isEmpty(listmodels.get(position).getModelCodeDescription())){

							displayModelDetailpopup(v, listmodels.get(position)
									.getModelCodeDescription());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return rowView;
		}

		/**
		 * Builds a popup holding the description and anchors it just below the tapped model view.
		 */
		private void displayModelDetailpopup(View view, String message) {
			PopupWindow popUp = new PopupWindow(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.popup_content, null);

			TextView tv_message = layout
					.findViewById(R.id.tv_models_pc);
			tv_message.setText(message);

			popUp.setContentView(layout);

			popUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Outside-touchable and focusable together let a touch outside the popup, or Back,
			// dismiss it.
			popUp.setOutsideTouchable(true);
			popUp.setFocusable(true);
			// A background drawable is set so that outside touches are delivered and can close the
			// popup.
			popUp.setBackgroundDrawable(new BitmapDrawable());
			
			popUp.showAsDropDown(view);

		}

		/**
		 * Cached view lookups for one model row, stored as the row's tag.
		 */
		public class Holder {
			TextView model;
		}

	}

	
	@Override
	public Filter getFilter() {
		Filter Filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Set here, on the UI thread that binds the rows, together with the list it marks.
				searchString = constraint == null ? "" : constraint.toString().toLowerCase();
				// The cast holds because performFiltering returns either pcSIngleList or a new
				// ArrayList of the same element type.
				itemList = (ArrayList<PartsCategorySingleModel>) results.values; // has the filtered values
				notifyDataSetChanged();  // notifies the data with new filtered values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();        // Holds the results of a filtering values
				ArrayList<PartsCategorySingleModel> FilteredArrList = new ArrayList<PartsCategorySingleModel>();

				if (constraint == null || constraint.length() == 0) {

					results.count = pcSIngleList.size();
					results.values = pcSIngleList;
				}
				else {
					// The query is lower-cased once here, and every field is lower-cased below, so
					// the match is case-insensitive.
					constraint = constraint.toString().toLowerCase();

					for (int i = 0; i < pcSIngleList.size(); i++) {
						String serialno = pcSIngleList.get(i).getSerialNo();
						String partnumber = pcSIngleList.get(i).getPartNo();
						String desription = pcSIngleList.get(i).getPartDescription();
						String mp = pcSIngleList.get(i).getPartMRP();
						String validfrom = pcSIngleList.get(i).getValidFrom();
						String[] models = pcSIngleList.get(i).getPartModels();
						StringBuilder sb = new StringBuilder();
						// The model strings are joined with no separator, so a query can match
						// across two codes: "AB" and "CD" join as "ABCD", which contains "BC".
						for (String string : models) {
							sb.append(string);
						}




						// A part is kept if any one of the six texts contains the query. For
						// example, "24" keeps a part whose MRP is "1240" even when no other field
						// matches.
						if (serialno.toLowerCase().contains(constraint.toString()) || partnumber.toLowerCase().contains(constraint.toString())||
								desription.toLowerCase().contains(constraint.toString()) || mp.toLowerCase().contains(constraint.toString())||
								validfrom.toLowerCase().contains(constraint.toString()) || sb.toString().toLowerCase().contains(constraint.toString())) {

							/* Add the parts where any field contains the search text */

							FilteredArrList.add(new PartsCategorySingleModel(pcSIngleList.get(i).getSerialNo(),
									pcSIngleList.get(i).getPartNo(), pcSIngleList.get(i).getPartDescription(),
									pcSIngleList.get(i).getPartMRP(), pcSIngleList.get(i).getValidFrom(), pcSIngleList.get(i).getPartModels(),
									pcSIngleList.get(i).getPcModels()));

						}


					}
					// set the Filtered result to return
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}
				return results;
			}
		};
		return Filter;


	}

	/**
	 * This sets the static listener, so it takes effect for every adapter instance, not just this
	 * one.
	 */
	public void SetOnItemSelectListener(ItemSelectListener itemSelectListener){

		PartsCategorySinglePartAdapter.itemSelectListener = itemSelectListener;
	}
}
