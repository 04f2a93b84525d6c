package com.fenvavex.partsmart_040615.models;

/**
 * One catalogue of the server's PDF list: its name and link.
 */
public class PDFListModel {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
