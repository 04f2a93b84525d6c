/*
 * Describes one part category for display: name, numeric id, selling points, importance note, item
 * count and an image Drawable. Everything is set through the constructor and can be replaced
 * through the setters.
 */
package com.fenvavex.partsmart_040615.models;

import android.graphics.drawable.Drawable;

public class PartsCategoryModel {

    private String partname,partusps,partimportance;
    private int partcatid;
    /**
     * The count is kept as a String, while the category id is an int.
     */
    private String partcount;
    /**
     * Holds a Drawable reference, which ties this model to Android's graphics classes.
     */
    private Drawable partimage;

    /**
     * Arguments come in the order name, id, usps, importance, count, image; the neighbouring
     * Strings can be swapped without a compile error.
     */
    public PartsCategoryModel(String partname, int partcatid,String partusps, String partimportance, String partcount, Drawable partimage) {
        this.partname = partname;
        this.partcatid = partcatid;
        this.partusps = partusps;
        this.partimportance = partimportance;
        this.partcount = partcount;
        this.partimage = partimage;
    }

    public Drawable getPartimage() {
        return partimage;
    }

    public void setPartimage(Drawable partimage) {
        this.partimage = partimage;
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
