/*
 * Serializable bean for one entry of Video.addresses, bound by fastjson, with a title and a url as
 * text.
 */
package com.ixnevex.cloud.view.model.arrt;

import java.io.Serializable;

/**
 * One quality line of a video.
 */
public class Mp4Address implements Serializable {
	/**
	 * It is fixed at 1, so serialized copies stay readable as long as the fields don't change.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
