/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: takes the app id and key given for each platform; nothing here reads them, so none is kept. */
package com.umeng.socialize;

public class PlatformConfig {

	public static void setWeixin(String appId, String appSecret) {
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
	}

	public static void setQQZone(String appId, String appKey) {
	}
}
