package com.fenvavex.partsmart_040615.models;

import android.graphics.drawable.Drawable;

/**
 * Holds one part category with its name, id, usps text, importance, count and image. The count is
 * held as a string.
 */
public class PartsCategoryModel {

    private String partname,partusps,partimportance;
    private int partcatid;
    private String partcount;
    /**
     * Despite the name, this holds a Drawable rather than a URL.
     */
    private Drawable partimgurl;

    /**
     * The id comes second in the argument list, between the name and the text fields.
     */
    public PartsCategoryModel(String partname, int partcatid,String partusps, String partimportance, String partcount, Drawable partimgurl) {
        this.partname = partname;
        this.partcatid = partcatid;
        this.partusps = partusps;
        this.partimportance = partimportance;
        this.partcount = partcount;
        this.partimgurl = partimgurl;
    }

    public Drawable getPartimgurl() {
        return partimgurl;
    }

    public void setPartimgurl(Drawable partimgurl) {
        this.partimgurl = partimgurl;
    }

    public String getPartusps() {
        return partusps;
    }

    public void setPartusps(String partusps) {
        this.partusps = partusps;
    }

    public String getPartimportance() {
        return partimportance;
    }

    public void setPartimportance(String partimportance) {
        this.partimportance = partimportance;
    }

    public int getPartcatid() {
        return partcatid;
    }

    public void setPartcatid(int partcatid) {
        this.partcatid = partcatid;
    }

    public String getPartname() {
        return partname;
    }

    public void setPartname(String partname) {
        this.partname = partname;
    }

    public String getPartcount() {
        return partcount;
    }

    public void setPartcount(String partcount) {
        this.partcount = partcount;
    }
}
