/*
 * This is Serializable so that a Meta holding it in its image list can be serialized as a whole;
 * fastjson fills src and info.
 */
package com.ixnevex.cloud.view.model.arrt;

import java.io.Serializable;

/**
 * An image of an item, with its caption.
 */
public class Image implements Serializable {
	/**
	 * It is fixed at 1, so serialized copies stay readable as long as the fields don't change.
	 */
	private static final long serialVersionUID = 1L;
	private String src;
	private String info;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
