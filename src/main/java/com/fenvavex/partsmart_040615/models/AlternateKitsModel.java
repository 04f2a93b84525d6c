/*
 * Holds one alternate-kit entry: an old and a new part number, a part name, the models as one
 * string and as an array, and a list of PartCategoryModels. The fields are public but also have
 * getters and setters, so both routes reach the same values.
 */
package com.fenvavex.partsmart_040615.models;

import java.util.ArrayList;

public class AlternateKitsModel {
    public String oldpartnumber;
    public String partname;
    public String newpartnumber;
    public String[] modellist;
    private ArrayList<PartCategoryModels> pcModels;
    private String models;

    /**
     * models comes before modellist in the parameters, unlike the field order; the array and list
     * are stored by reference, so later changes by the caller show through.
     */
    public AlternateKitsModel(String oldpartnumber, String partname, String newpartnumber,String models,String[] modellist, ArrayList<PartCategoryModels> pcModels) {
        this.oldpartnumber = oldpartnumber;
        this.partname = partname;
        this.newpartnumber = newpartnumber;
        this.modellist = modellist;
        this.pcModels = pcModels;
        this.models = models;
    }
    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public ArrayList<PartCategoryModels> getPcModels() {
        return pcModels;
    }

    public void setPcModels(ArrayList<PartCategoryModels> pcModels) {
        this.pcModels = pcModels;
    }

    public String[] getModellist() {
        return modellist;
    }

    public void setModellist(String[] modellist) {
        this.modellist = modellist;
    }

    public String getNewpartnumber() {
        return newpartnumber;
    }

    public void setNewpartnumber(String newpartnumber) {
        this.newpartnumber = newpartnumber;
    }

    public String getPartname() {
        return partname;
    }

    public void setPartname(String partname) {
        this.partname = partname;
    }

    public String getOldpartnumber() {
        return oldpartnumber;
    }

    public void setOldpartnumber(String oldpartnumber) {
        this.oldpartnumber = oldpartnumber;
    }
}
