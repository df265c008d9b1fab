/*
 * Holds one banner entry: image url, title, a resource id the constructor leaves at 0, and a free
 * tag.
 */
package com.ixnevex.cloud.view.jiangxi.movie.banner;

public class YodBannerItem {
	public String url = "";
	public String title = "";
	public int rsdId = 0;
	public Object tag = null;// 扩展用的tag

	public YodBannerItem(String url, String title, Object tag) {
		this.url = url;
		this.title = title;
		this.tag = tag;
	}

}
