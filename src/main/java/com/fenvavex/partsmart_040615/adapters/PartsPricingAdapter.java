/*
 * Shows part-pricing rows in a RecyclerView, with one extra footer row holding previous and next
 * buttons, and filters those rows by a text query. Rows come from the list given to the
 * constructor and pass through CategoryFilter, which builds a reduced copy and swaps it in on
 * publish. onBindViewHolder then labels each field and highlights it when the activity reports
 * search text. itemList keeps the full source while partspricingItemList holds what is shown, and
 * getItemCount, getItemViewType and onBindViewHolder all rely on the footer sitting at index
 * partspricingItemList.size(). The search text and the click listener are static, so every
 * instance shares them.
 */
package com.fenvavex.partsmart_040615.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.activities.PartsPricingActivity;
import com.fenvavex.partsmart_040615.models.PartsPricingModel;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.MyTextView;

import java.util.ArrayList;

public class PartsPricingAdapter extends RecyclerView.Adapter<PartsPricingAdapter.ViewHolder> implements Filterable {
    /**
     * Static, so every adapter instance shares it; the filter writes the lowered query here, and
     * onBindViewHolder overwrites it from the activity on each item bind.
     */
    static String searchString = "";
    private Context mContext;
    /**
     * Rows currently shown; this starts as the same list object as itemList and is replaced by the
     * filter's result list on publish.
     */
    ArrayList<PartsPricingModel> partspricingItemList;
    /**
     * Full source list that the filter searches on every query, so narrowing and then widening a
     * query still finds every row.
     */
    ArrayList<PartsPricingModel> itemList;
    /**
     * Static, so the listener set last through any instance receives footer clicks from every
     * adapter.
     */
    private static OnItemClickListener clickListener;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private PartsPricingActivity activity;

    /**
     * Both lists start as the same reference, and activity must be a PartsPricingActivity or the
     * cast throws ClassCastException; searchText only seeds the shared static string.
     */
    public PartsPricingAdapter(Activity activity,Context context, ArrayList<PartsPricingModel> itemList, String searchText) {
        this.partspricingItemList = itemList;
        this.itemList = itemList;
        mContext = context;
        searchString =searchText;
        this.activity = (PartsPricingActivity) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_FOOTER or TYPE_ITEM, so one of these two branches runs
        // for every position.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_part_price_footer, parent, false);
            ViewHolder vh = new ViewHolder(view,activity,viewType);
            return vh;
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_part_price, parent, false);
            ViewHolder vh = new ViewHolder(view,activity,viewType);
            return vh;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    /**
     * The footer is the one position past the last data row; with 3 rows, positions 0 to 2 are
     * items and 3 is the footer.
     */
    private boolean isPositionFooter(int position) {
        return position == partspricingItemList.size();
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
                // The footer holder's buttons are wired in its constructor, so nothing is bound
                // for it here.
                if (!isPositionFooter(position)) {
                Log.e("test", "hhhhhhhhhhhh------------"+activity.searchText());
                // The activity's current search text decides on each bind whether fields are set
                // plainly or with highlighting, so rebinding after the query changes updates the
                // highlight.
                searchString = activity.searchText();
                    if (TextUtils.isEmpty(searchString)) {
                        holder.itemNo.setText("Item : " + partspricingItemList.get(position).getItemNo());
                        // An HSN arriving as the literal text "null", in any case, is treated like
                        // an empty value.
                        if (!TextUtils.isEmpty(partspricingItemList.get(position).getHsnNo()) && !"null".equalsIgnoreCase(partspricingItemList.get(position).getHsnNo())) {
                            holder.hsnNo.setText("HSN : " + partspricingItemList.get(position).getHsnNo());
                        } else {
                            holder.hsnNo.setText("HSN : N/A");
                        }
                        holder.itemDescription.setText("Description : " + partspricingItemList.get(position).getItemDescription());
                        holder.itemMRP.setText("MRP : " + partspricingItemList.get(position).getItemMRP());
                        holder.itemQuantity.setText("Set Qty : " + partspricingItemList.get(position).getItemquantity());
                        holder.itemMarginCD.setText("Margin CD : " + partspricingItemList.get(position).getItemMarginCD());
                        holder.itemCAT.setText("Cat : " + partspricingItemList.get(position).getItemCAT());

                    // Like HSN, an empty or literal "null" GST falls back to N/A.
                    if (TextUtils.isEmpty(partspricingItemList.get(position).getGst()) || "null".equalsIgnoreCase(partspricingItemList.get(position).getGst())) {
                        holder.gst.setText("GST : N/A");
                    } else {
                        holder.gst.setText("GST : " + partspricingItemList.get(position).getGst() + "%");
                    }
                    } else {
                        // Uses the same labels as the plain branch, but passes the view, the
                        // labelled text and the search text to CommonMethods.setHilightedText.
                        CommonMethods.setHilightedText(mContext, holder.itemNo, "Item : " + partspricingItemList.get(position).getItemNo(), searchString);
                        if (!TextUtils.isEmpty(partspricingItemList.get(position).getHsnNo()) && !"null".equalsIgnoreCase(partspricingItemList.get(position).getHsnNo())) {
                            CommonMethods.setHilightedText(mContext, holder.hsnNo, "HSN : " + partspricingItemList.get(position).getHsnNo(), searchString);
                        } else {
                            holder.hsnNo.setText("HSN : N/A");
                        }
                        if (!TextUtils.isEmpty(partspricingItemList.get(position).getGst()) && !"null".equalsIgnoreCase(partspricingItemList.get(position).getGst())) {
                            CommonMethods.setHilightedText(mContext, holder.gst, "GST : " + partspricingItemList.get(position).getGst() + "%", searchString);
                        } else {
                            holder.gst.setText("GST : N/A");
                        }
                        CommonMethods.setHilightedText(mContext, holder.itemDescription, "Description : " + partspricingItemList.get(position).getItemDescription(), searchString);
                        CommonMethods.setHilightedText(mContext, holder.itemMRP, "MRP : " + partspricingItemList.get(position).getItemMRP(), searchString);
                        // Empty quantity and margin show their bare labels, so a recycled holder
                        // does not keep the text from its previous row.
                        if (!TextUtils.isEmpty(partspricingItemList.get(position).getItemquantity())) {
                            CommonMethods.setHilightedText(mContext, holder.itemQuantity, "Set Qty : " + partspricingItemList.get(position).getItemquantity(), searchString);
                        } else {
                            holder.itemQuantity.setText("Set Qty : ");
                        }
                        if (!TextUtils.isEmpty(partspricingItemList.get(position).getItemMarginCD())) {
                            CommonMethods.setHilightedText(mContext, holder.itemMarginCD, "Margin CD : " + partspricingItemList.get(position).getItemMarginCD(), searchString);
                        } else {
                            holder.itemMarginCD.setText("Margin CD : ");
                        }
                        CommonMethods.setHilightedText(mContext, holder.itemCAT, "Cat : " + partspricingItemList.get(position).getItemCAT(), searchString);
                    }
                }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, so the row keeps the fields
            // set before the failing one, plus any text from its previous use.
            e.printStackTrace();
        }
    }

    /**
     * Wraps words onto lines of at most six characters, counting each word's trailing space; a
     * word longer than that gets a line of its own. For "ab cd efgh", "ab " (3) and "ab cd " (6)
     * fit, but "ab cd efgh " (11) does not, so "ab cd \n" is flushed and the result is "ab cd
     * \nefgh ". A first word over six characters flushes the empty buffer, which gives a leading
     * "\n".
     */
    public StringBuffer nextLine(String s) {
        StringBuffer sb = new StringBuffer();
        String str = "";
        String test[] = s.split("\\s+");
        for (String str2 : test) {
            if ((str + str2 + " ").length() > 6) {
                sb.append(str + "\n");
                str = str2 + " ";
            } else {
                str += str2 + " ";
            }
        }
        if (str.length() > 0) {
            sb.append(str);
        }
        return sb;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still shows the footer row at position
        // 0.
        return partspricingItemList.size() + 1;
    }
    @Override
    public Filter getFilter() {
        // Builds a new filter on each call; its state lives in the adapter's lists and the shared
        // search string.
        return new PartsPricingAdapter.CategoryFilter();
    }

    private class CategoryFilter extends Filter {
        /**
         * android.widget.Filter runs this on a worker thread; it reads only itemList and tests
         * each of the eight fields for a case-insensitive substring. For the query "Brake", a row
         * whose description is "Front BRAKE pad" matches, because both sides are lowered to
         * "brake".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            ArrayList<PartsPricingModel> results = new ArrayList<PartsPricingModel>();
            // An empty constraint returns the unfiltered itemList, so clearing the query brings
            // back every row.
            if (constraint == null || constraint.length() == 0) {
                oReturn.count = itemList.size();
                oReturn.values = itemList;
            } else {
                constraint = constraint.toString().toLowerCase();
                searchString = constraint.toString();
                for (int k = 0; k < itemList.size(); k++) {
                    String part_no = itemList.get(k).getItemNo();
                    String part_desc = itemList.get(k).getItemDescription();
                    String part_mrp = itemList.get(k).getItemMRP();
                    String quantity = itemList.get(k).getItemquantity();
                    String marginCD = itemList.get(k).getItemMarginCD();
                    String Cat = itemList.get(k).getItemCAT();
                    String hsnNo = itemList.get(k).getHsnNo();
                    String gst = itemList.get(k).getGst();

                    if (part_no.toLowerCase().contains(constraint.toString())
                            || part_desc.toLowerCase().contains(constraint.toString())
                            || part_mrp.toLowerCase().contains(constraint.toString())
                            || quantity.toLowerCase().contains(constraint.toString())
                            || hsnNo.toLowerCase().contains(constraint.toString())
                            || gst.toLowerCase().contains(constraint.toString())
                            || marginCD.toLowerCase().contains(constraint.toString())
                            || Cat.toLowerCase().contains(constraint.toString())) {
                        // Matches are copied into new model objects, so after a non-empty query
                        // the shown list holds none of the objects in itemList.
                        PartsPricingModel kits = new PartsPricingModel(itemList.get(k).getItemNo(),
                                itemList.get(k).getItemDescription(), itemList.get(k).getItemMRP(),
                                itemList.get(k).getItemquantity(), itemList.get(k).getItemMarginCD(),
                                itemList.get(k).getItemCAT(),itemList.get(k).getHsnNo(),itemList.get(k).getGst());
                        results.add(kits);
                    }
                }
                oReturn.count = results.size();
                oReturn.values = results;
            }
            return oReturn;
        }
        /**
         * Runs on the main thread with the result of performFiltering; swapping the shown list and
         * notifying rebinds every row, and getItemCount moves the footer to the new end.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            partspricingItemList = (ArrayList<PartsPricingModel>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for footer navigation and row clicks; positions come from getAdapterPosition, so
     * the footer reports the shown list's size, or RecyclerView.NO_POSITION when the holder has no
     * current position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);

        public void onNext(View v, int position);

        public void onPrevious(View v, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        // Assigns the static field through this, so it replaces a listener set by any other
        // instance.
        this.clickListener = clickListener;
    }

    /**
     * Holds either the eight item text views or the two footer buttons, chosen by viewType; the
     * fields of the other kind stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyTextView itemNo, itemDescription, itemMRP, itemQuantity, itemMarginCD, itemCAT,hsnNo,gst;
        public MyTextView tvPrevious, tvNext;
        public PartsPricingActivity activity;

        public ViewHolder(View v, Activity activity, int viewType) {
            super(v);
            // Item holders keep the activity; footer holders leave it null.
            if (viewType == TYPE_ITEM) {
                itemNo = v.findViewById(R.id.tvPartNo);
                hsnNo = v.findViewById(R.id.tvHSNno);
                gst = v.findViewById(R.id.tvGST);
                itemDescription = v.findViewById(R.id.pp_itemdescription_tv);
                itemMRP = v.findViewById(R.id.pp_mrp_tv);
                itemQuantity = v.findViewById(R.id.pp_itemquantity_tv);
                itemMarginCD = v.findViewById(R.id.pp_margincd_tv);
                itemCAT = v.findViewById(R.id.pp_itemcat_tv);
                this.activity = (PartsPricingActivity) activity;
            }else{
                tvPrevious = v.findViewById(R.id.tvPrevious);
                tvNext = v.findViewById(R.id.tvNext);
                // Only the footer's two buttons are given this holder as their click listener
                // here.
                tvNext.setOnClickListener(this);
                tvPrevious.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (clickListener != null) {
                switch (v.getId()) {
                    case R.id.tvNext:
                        clickListener.onNext(v, getAdapterPosition());
                        break;
                    case R.id.tvPrevious:
                        clickListener.onPrevious(v, getAdapterPosition());
                        break;
                    // Reached for any other view id this holder was registered on.
                    default:
                        clickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }

    }

}
