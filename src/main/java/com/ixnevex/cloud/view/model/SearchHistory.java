package com.ixnevex.cloud.view.model;

/**
 * A keyword searched before (table SearchHistory).
 */
public class SearchHistory {
	private int id;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
