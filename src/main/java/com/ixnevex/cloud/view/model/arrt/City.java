package com.ixnevex.cloud.view.model.arrt;

/**
 * A city of the local channel (table City): kind 1 is the server's city list, kind 2 the pick
 * history. The local id is the table's own; the server sends only the name.
 */
public class City {
	private int id;
	private String city_name;
	private int kind;

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	/** The name, which the city picker's autocomplete matches. */
	@Override
	public String toString() {
		return city_name;
	}
}
