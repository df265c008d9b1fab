/*
 * SearchDataReciver fills this bean through fastjson from each object of the response's data
 * array, matching JSON keys to these setters; it holds no logic.
 */
package com.ixnevex.cloud.view.model;

/**
 * One search result: an item of any content type (type is its number as text).
 */
public class SearchData {
	/**
	 * The id is an int and stays 0 when the JSON has no id key.
	 */
	private int id;
	private String title;
	private String summary;
	private String logo;
	/**
	 * The type is text while the id is numeric, so checking it against a number needs a parse or a
	 * string comparison.
	 */
	private String type;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
