package com.ixnevex.cloud.view.jiangxi.movie.banner;

/**
 * rsdId is not set by the constructor and stays 0 unless assigned directly.
 */
public class YodBannerItem {
	public String url = "";
	public String title = "";
	public int rsdId = 0;
	public Object tag = null;// 扩展用的tag

	public YodBannerItem(String u, String t, Object g) {
		url = u;
		title = t;
		tag = g;
	}

}
