package com.ixnevex.cloud.view.model;

/**
 * One reading of an item, kept as its JSON until a batch is sent to the server.
 */
public class Hit {
	private int id;
	private String info;

	public Hit() {
	}

	public Hit(String info) {
		this.info = info;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
