/*
 * A serializable channel bean whose identity is catid alone: equals and hashCode read nothing
 * else. Two Columns with the same catid but different names, sort or visibility are therefore
 * equal, and a HashSet keeps only one of them.
 */
package com.ixnevex.cloud.view.model;

import java.io.Serializable;

/**
 * A news channel (table Column). category 4 is topics, 17 local news, anything else plain news.
 */
public class Column implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Public as well as reachable through accessors; changing catid on an object already in a
	 * HashSet, or used as a HashMap key, breaks lookups, because its hash changes with it.
	 */
	public int catid;
	private String name;
	private int category;
	public String catname;
	private int sort;
	/** 1 shown in the channel bar, 0 hidden */
	private int isvisiable;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getIsvisiable() {
		return isvisiable;
	}

	public void setIsvisiable(int isvisiable) {
		this.isvisiable = isvisiable;
	}

	@Override
	public boolean equals(Object o) {
		// A Column with catid 5 named "A" equals one with catid 5 named "B"; instanceof makes null
		// and other types unequal.
		return o instanceof Column && ((Column) o).catid == catid;
	}

	@Override
	public int hashCode() {
		// The hash is catid itself, so it agrees with equals.
		return catid;
	}
}
