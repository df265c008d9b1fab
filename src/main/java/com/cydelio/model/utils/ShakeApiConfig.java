/*
 * Holds endpoint constants for the shake prize service and the UGC comment service. It also holds
 * a lazily created singleton whose only instance state is locationAdd, and a helper that opens a
 * publishing screen by class name. Constants derived from BASEURL or BASEURL_SHAKE are
 * compile-time concatenations, so their declaration order does not matter.
 */
package com.cydelio.model.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ShakeApiConfig {
	public static final String appKey = "YOUR_APP_KEY";
	public static final String appSecret = "YOUR_APP_SECRET";
	public static final String requstSucess = "0000";
	public static final String PAGE_SIZE = "5";
	public static final String BASEURL = "http://media.example";
	public static final String BASEURL_SHAKE = "http://media.example:84";
	/**
	 * Same host as BASEURL but on port 83 under /UGC, and the three UGC_ constants extend it.
	 */
	public static final String BASEURL_UGC = BASEURL + ":83/UGC";
	public static final String HOST = "media.example";
	private static ShakeApiConfig mConfig = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so a
	 * locationAdd set through it is shared by every caller.
	 */
	public static ShakeApiConfig getInstace() {
		if (mConfig == null) {
			mConfig = new ShakeApiConfig();
		}
		return mConfig;
	}

	private String locationAdd;
	public static String SettingSharedPreferencesName = "settings";

	public static final String COTEXT = "/creditshop";

	public static final String UGC_COMMENTLIST = BASEURL_UGC + "/commentList";
	public static final String UGC_LIKECOMMENT = BASEURL_UGC + "/likeComment";
	public static final String UGC_ADDCOMMENT = BASEURL_UGC + "/addComment";

	// 地址
	public static String SMASHGOLDENEGG = "http://media.example:85?";
	public static String SMASHGOLDENEGG_SHARE = "http://media.example:85/api.php?uid=";

	public static final String PROTOCOL = "http://";
	public static final String PORT = ":84";
	/**
	 * 奖品列表
	 */
	public static final String SHAKE_ACTIVE_LIST = BASEURL_SHAKE
			+ "/shake/activeList";
	/**
	 * 摇奖结果 uuid imei
	 */
	public static final String SHAKE_RESULT = BASEURL_SHAKE
			+ "/shake/lotteryResult/";
	/**
	 * 奖励记录
	 */
	public static final String SHAKE_PRIZE_LIST = BASEURL_SHAKE
			+ "/shake/awardLog/";
	/**
	 * 奖品详情
	 */
	public static final String SHAKE_PRIZE_DETAIL = BASEURL_SHAKE
			+ "/shake/prize/";
	/**绑定 以及IMEI
	 *
	 */
	public static final String SHAKE_BIND_USER = BASEURL_SHAKE
			+ "/shake/binding";
	/**
	 * 活动绑定
	 */
	public static final String SHAKE_BINDING = BASEURL_SHAKE
			+ "/shake/binding";
	public String getLocationAdd() {
		return locationAdd;
	}

	public void setLocationAdd(String locationAdd) {
		this.locationAdd = locationAdd;
	}

	/**
	 * 跳转到建立页面
	 *
	 */
	public static void IntentToBuild(Context context) {
		// ComponentName(context, name) uses the context's own package, so the named activity must
		// be declared there, otherwise startActivity throws ActivityNotFoundException. No
		// FLAG_ACTIVITY_NEW_TASK is added, so an Activity context is expected.
		Intent intent = new Intent();
		ComponentName cmp = new ComponentName(context,
				"com.ixnevex.publish.activity.PubBuildActivity");
		intent.setComponent(cmp);
		context.startActivity(intent);
	}
}
