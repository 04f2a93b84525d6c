/*
 * Pairs a model code name with its description; with no constructor, both fields start null until
 * they are set directly or through the setters.
 */
package com.fenvavex.partsmart_040615.models;

public class PartCategoryModels {
    public String modelCodeName;
    public String modelCodeDescription;

    public String getModelCodeName() {
        return modelCodeName;
    }

    public void setModelCodeName(String modelCodeName) {
        this.modelCodeName = modelCodeName;
    }

    public String getModelCodeDescription() {
        return modelCodeDescription;
    }

    public void setModelCodeDescription(String modelCodeDescription) {
        this.modelCodeDescription = modelCodeDescription;
    }

    /**
     * Prints both fields in quotes for logging; an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "PartCategoryModels{" +
                "modelCodeName='" + modelCodeName + '\'' +
                ", modelCodeDescription='" + modelCodeDescription + '\'' +
                '}';
    }
}
