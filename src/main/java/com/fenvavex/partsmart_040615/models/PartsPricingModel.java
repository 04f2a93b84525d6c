/*
 * Holds one part's pricing row: item number, description, MRP, set quantity, margin, category, HSN
 * code and GST rate, all as Strings. PartsPricingAdapter displays these fields, and its filter
 * copies matching rows through the eight-argument constructor.
 */
package com.fenvavex.partsmart_040615.models;

public class PartsPricingModel {
    private String itemNo;
    private String itemDescription;
    private String itemMRP;
    private String itemquantity;
    private String itemMarginCD;
    private String itemCAT;
    /**
     * PartsPricingAdapter shows an empty value here, or the text "null", as N/A.
     */
    private String hsnNo;
    private String gst;

    /**
     * Argument order matches the field order; PartsPricingAdapter's filter calls it with the
     * getters in this same order to copy a row.
     */
    public PartsPricingModel(String itemNo, String itemDescription, String itemMRP, String itemquantity, String itemMarginCD, String itemCAT,String hsnNo,String gst) {
        this.itemNo = itemNo;
        this.itemDescription = itemDescription;
        this.itemMRP = itemMRP;
        this.itemquantity = itemquantity;
        this.itemMarginCD = itemMarginCD;
        this.itemCAT = itemCAT;
        this.hsnNo = hsnNo;
        this.gst = gst;
    }

    /**
     * Leaves quantity, margin, category, HSN and GST null; the adapter shows a null HSN or GST as
     * N/A because TextUtils.isEmpty counts null as empty.
     */
    public PartsPricingModel(String itemNo, String itemDescription, String itemMRP) {
        this.itemNo = itemNo;
        this.itemDescription = itemDescription;
        this.itemMRP = itemMRP;
    }

    public String getItemMRP() {
        return itemMRP;
    }

    public void setItemMRP(String itemMRP) {
        this.itemMRP = itemMRP;
    }

    public String getItemquantity() {
        return itemquantity;
    }

    public void setItemquantity(String itemquantity) {
        this.itemquantity = itemquantity;
    }

    public String getItemMarginCD() {
        return itemMarginCD;
    }

    public void setItemMarginCD(String itemMarginCD) {
        this.itemMarginCD = itemMarginCD;
    }

    public String getItemCAT() {
        return itemCAT;
    }

    public void setItemCAT(String itemCAT) {
        this.itemCAT = itemCAT;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getHsnNo() {
        return hsnNo;
    }

    public void setHsnNo(String hsnNo) {
        this.hsnNo = hsnNo;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    /**
     * Lists only the first six fields; hsnNo and gst are not printed.
     */
    @Override
    public String toString() {
        return "PartsPricingModel{" +
                "itemNo='" + itemNo + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", itemMRP='" + itemMRP + '\'' +
                ", itemquantity='" + itemquantity + '\'' +
                ", itemMarginCD='" + itemMarginCD + '\'' +
                ", itemCAT='" + itemCAT + '\'' +
                '}';
    }
}
