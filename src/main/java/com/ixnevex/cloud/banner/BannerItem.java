/*
 * Mutable banner entry holding a url, title, arbitrary tag and an int rsdId that the constructor
 * leaves at 0.
 */
package com.ixnevex.cloud.banner;

public class BannerItem {
	
	public String url;
	public String title;
	public Object tag;
	
	public int rsdId;
	
	public BannerItem(String url,String title,Object tag) {
		this.url = url;
		this.title = title;
		this.tag = tag;
	}
}
