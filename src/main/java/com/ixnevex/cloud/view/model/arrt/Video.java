/*
 * Serializable holder of a Meta's video quality lines, bound by fastjson from the item JSON.
 */
package com.ixnevex.cloud.view.model.arrt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The video of an item: its quality lines.
 */
public class Video implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This starts empty, so a video without addresses gives an empty list rather than null.
	 */
	private List<Mp4Address> addresses = new ArrayList<Mp4Address>();

	public List<Mp4Address> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<Mp4Address> addresses) {
		this.addresses = addresses;
	}
}
