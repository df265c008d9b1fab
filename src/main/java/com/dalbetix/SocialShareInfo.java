package com.dalbetix;

/**
 * What a share sends: title, text, link and image.
 */
public class SocialShareInfo {
	public String shareTitle;
	public String shareContent;
	public String shareUrl;
	public String imageUrl;
}
