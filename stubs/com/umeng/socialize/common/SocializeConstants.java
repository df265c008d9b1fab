/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: the app key setting. */
package com.umeng.socialize.common;

public class SocializeConstants {

	public static String APPKEY;
}
