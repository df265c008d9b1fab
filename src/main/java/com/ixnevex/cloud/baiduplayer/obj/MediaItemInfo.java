package com.ixnevex.cloud.baiduplayer.obj;

/**
 * One quality line of a video: its label and the stream address.
 */
public class MediaItemInfo {
	private String title;
	private String url;

	public MediaItemInfo(String title, String url) {
		this.title = title;
		this.url = url;
	}

	/** The label shown in the quality list. */
	public String getQuality() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
