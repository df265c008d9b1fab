/*
 * Shared constants: integer ids for categories and channels, weather key strings, and one mutable
 * static nid that starts at the same value as HOMEMAIN_ID.
 */
package com.ixnevex.cloud.view.exception;

public class AppConfig {
	public final static int TOPIC_CATEGORY_ID = 4;
	public final static int HOT_CATEGORY_ID = 15;
	public final static int LBS_CATEGORY_ID = 17;

	public final static int TVCOLUMN_ID = 1205;
	public final static int LIVE_ID = 1204; // 视频直播频道
	public final static int CONVEN_ID = 1246;
	public final static int HOMEMAIN_ID = 1200;
	/**
	 * Not final, so any code can reassign it at run time; its initial value equals HOMEMAIN_ID.
	 */
	public static int nid = 1200;
	
	/*
	 * 百度天气相关key
	 */
	public final static String BAIDU_WEATHER_MCODE="YOUR_BAIDU_WEATHER_MCODE";
	public final static String BAIDU_WEATHER_AK="YOUR_BAIDU_WEATHER_AK";
}
