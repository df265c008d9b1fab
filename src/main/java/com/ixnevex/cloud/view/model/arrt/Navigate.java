/*
 * fastjson binds this bean from an Element's navigate object; it has no logic and, unlike Meta and
 * its parts, is not Serializable.
 */
package com.ixnevex.cloud.view.model.arrt;

/**
 * The navigation list that an element opens.
 */
public class Navigate {
	/**
	 * This stays 0 when absent; name and sname are separate strings, and nothing here derives one
	 * from the other.
	 */
	private int id;
	private String name;
	private String sname;
	private String icon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
