package com.fenvavex.partsmart_040615.models;

import com.google.gson.annotations.SerializedName;

/**
 * A part as the parts server sends it; DBHelper writes its price into the database.
 */
public class Product {
	@SerializedName("part_number")
	private String partNumber;
	private String description;
	private String mrp;
	@SerializedName("hsn_code")
	private String hsnCode;
	private boolean active;
	private String moq;
	private String segment;

	public String getPartNumber() {
		return partNumber;
	}

	public String getDescription() {
		return description;
	}

	public String getMrp() {
		return mrp;
	}

	public String getHsnCode() {
		return hsnCode;
	}

	public boolean isActive() {
		return active;
	}

	public String getMoq() {
		return moq;
	}

	public String getSegment() {
		return segment;
	}
}
