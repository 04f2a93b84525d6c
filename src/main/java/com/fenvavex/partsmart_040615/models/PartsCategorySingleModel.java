/*
 * Holds one part row within a category: serial number, part number, description, MRP, valid-from
 * date, and the models as both a String array and a PartCategoryModels list. All fields are
 * private and reached through getters and setters.
 */
package com.fenvavex.partsmart_040615.models;

import java.util.ArrayList;

public class PartsCategorySingleModel {
    private String serialNo;
    private String partNo;
    private String partDescription;
    /**
     * Not set by the constructor, so it stays null until setPartModel is called; models passed to
     * the constructor go to partModels and pcModels instead.
     */
    private String partModel;
    private String validFrom;
    private String partMRP;
    private String[] partModels;
    private ArrayList<PartCategoryModels> pcModels;

    /**
     * partMRP comes before validFrom here, the reverse of the field order; both are Strings, so
     * swapped arguments still compile. The array and list are stored by reference.
     */
    public PartsCategorySingleModel(String serialNo, String partNo, String partDescription, String partMRP, String validFrom, String[] partModels, ArrayList<PartCategoryModels> pcModels) {
        this.serialNo = serialNo;
        this.partNo = partNo;
        this.partDescription = partDescription;
        this.partMRP = partMRP;
        this.validFrom = validFrom;
        this.partModels = partModels;
        this.pcModels = pcModels;
    }

    public ArrayList<PartCategoryModels> getPcModels() {
        return pcModels;
    }

    public void setPcModels(ArrayList<PartCategoryModels> pcModels) {
        this.pcModels = pcModels;
    }

    public String[] getPartModels() {
        return partModels;
    }

    public void setPartModels(String[] partModels) {
        this.partModels = partModels;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public String getPartModel() {
        return partModel;
    }

    public void setPartModel(String partModel) {
        this.partModel = partModel;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getPartMRP() {
        return partMRP;
    }

    public void setPartMRP(String partMRP) {
        this.partMRP = partMRP;
    }
}
