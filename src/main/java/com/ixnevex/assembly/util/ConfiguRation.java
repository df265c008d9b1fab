/*
 * Every instance opens the same private preferences file. Getters return def when the key is
 * absent, and each setter writes one key and commits it at once. Allow_downps lives only in
 * memory; this class never stores or loads it.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class ConfiguRation {
	/** 仅在Wi-Fi下加载图片 */
	public static final String DOWNCOND = "downcond";
	/** 允许推送 */
	public static final String ALLOWPUSH = "allowpush";
	/** 当前是否仅在Wi-Fi下加载图片 */
	public static boolean Allow_downps = false;

	private static final String NAME = "configuration";
	private SharedPreferences mShared;

	public ConfiguRation(Context context) {
		// Uses the application context, so an instance kept in a field does not hold on to the
		// Activity or Service that created it.
		mShared = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public boolean getShardBoolean(String key, boolean def) {
		return mShared.getBoolean(key, def);
	}

	public int getShardInt(String key, int def) {
		return mShared.getInt(key, def);
	}

	public String getShardString(String key, String def) {
		return mShared.getString(key, def);
	}

	public void shardBoolean(String key, boolean value) {
		// commit writes synchronously and waits for the disk, so the value is stored when the call
		// returns.
		mShared.edit().putBoolean(key, value).commit();
	}

	public void shardInt(String key, int value) {
		mShared.edit().putInt(key, value).commit();
	}

	public void shardString(String key, String value) {
		mShared.edit().putString(key, value).commit();
	}
}
