package com.dalbetix.socialuserinfo;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * The user a social platform signed in, read from the platform's profile.
 */
public class SocialUserInfo {
	private String uid;

	/** Reads the user id under the platform's key: "uid" for Sina Weibo, "openid" for QQ and WeChat. */
	public static SocialUserInfo getSocialUserInfo(Map<String, String> value, SHARE_MEDIA platform) {
		SocialUserInfo info = new SocialUserInfo();
		info.uid = value.get(platform == SHARE_MEDIA.SINA ? "uid" : "openid");
		return info;
	}

	public String getUID() {
		return uid;
	}
}
