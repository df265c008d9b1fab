/*
 * Bean for one entry in a Component's element list, bound by fastjson along with the rest of the
 * component; it carries display fields, optional images and a Navigate target, and has no logic.
 */
package com.ixnevex.cloud.view.model.arrt;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a component.
 */
public class Element {
	private int id;
	private String title;
	private String logo;
	private String icon;
	/**
	 * The type is an int here, while Meta and SearchData keep their type as text, so the same
	 * number compares differently across these beans.
	 */
	private int type;
	private String url;
	/**
	 * pushTime is kept as the server's text and is not parsed here.
	 */
	private String pushTime;
	/**
	 * This list starts empty, so an element whose JSON has no images key yields an empty list
	 * instead of null.
	 */
	private List<Image> images = new ArrayList<Image>();
	/**
	 * It has no default and stays null when the JSON lacks a navigate object, so readers must
	 * check it before use.
	 */
	private Navigate navigate;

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public Navigate getNavigate() {
		return navigate;
	}

	public void setNavigate(Navigate navigate) {
		this.navigate = navigate;
	}
}
