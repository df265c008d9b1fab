/*
 * fastjson binds this bean from each entry of data.components in ListDataReciver. Setter names
 * such as setNavigate_id and setOther_field match the JSON's snake_case keys.
 */
package com.ixnevex.cloud.view.model.arrt;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of the hot channel: widget 6 titled block, 8 advert, 9 focus; the first component is the banner.
 */
public class Component {
	private int id;
	private int widget;
	private String title;
	/**
	 * This stays 0 when the JSON has no navigate_id key.
	 */
	private int navigate_id;
	/**
	 * other_field and element start as empty objects, so when the JSON omits them, readers can use
	 * them without a null check.
	 */
	private OtherField other_field = new OtherField();
	private List<Element> element = new ArrayList<Element>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWidget() {
		return widget;
	}

	public void setWidget(int widget) {
		this.widget = widget;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNavigate_id() {
		return navigate_id;
	}

	public void setNavigate_id(int navigate_id) {
		this.navigate_id = navigate_id;
	}

	public OtherField getOther_field() {
		return other_field;
	}

	public void setOther_field(OtherField other_field) {
		this.other_field = other_field;
	}

	public List<Element> getElement() {
		return element;
	}

	public void setElement(List<Element> element) {
		this.element = element;
	}
}
