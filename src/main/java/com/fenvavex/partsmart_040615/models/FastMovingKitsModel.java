/*
 * Holds one fast-moving kit row: serial number, part number, description, applicability, MRP and
 * valid-from date as strings, plus model codes as a String array and a PartCategoryModels list.
 * Every string field is public and also reachable through a getter and setter.
 */
package com.fenvavex.partsmart_040615.models;

import java.util.ArrayList;

public class FastMovingKitsModel {
    public String serialNumber;
    public String partNumber;
    public String partDescription;
    public String kitApplicability;
    public String partMRP;
    public String validFrom;
    public String[] partModels;
    /**
     * The only private field, reached only through getPcModels and setPcModels.
     */
    private ArrayList<PartCategoryModels> pcModels;

    /**
     * partMRP comes before kitApplicability in the parameters but after it in the fields; both are
     * Strings, so swapped arguments still compile and land in the wrong field. The array and list
     * are kept by reference, not copied.
     */
    public FastMovingKitsModel(String serialNumber, String partNumber, String partDescription, String partMRP, String kitApplicability, String validFrom, String[] partModels, ArrayList<PartCategoryModels> pcModels) {
        this.serialNumber = serialNumber;
        this.partNumber = partNumber;
        this.partDescription = partDescription;
        this.partMRP = partMRP;
        this.kitApplicability = kitApplicability;
        this.partModels = partModels;
        this.validFrom = validFrom;
        this.pcModels = pcModels;
    }

    public ArrayList<PartCategoryModels> getPcModels() {
        return pcModels;
    }

    public void setPcModels(ArrayList<PartCategoryModels> pcModels) {
        this.pcModels = pcModels;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public String getKitApplicability() {
        return kitApplicability;
    }

    public void setKitApplicability(String kitApplicability) {
        this.kitApplicability = kitApplicability;
    }

    public String getPartMRP() {
        return partMRP;
    }

    public void setPartMRP(String partMRP) {
        this.partMRP = partMRP;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String[] getPartModels() {
        return partModels;
    }

    public void setPartModels(String[] partModels) {
        this.partModels = partModels;
    }
}
