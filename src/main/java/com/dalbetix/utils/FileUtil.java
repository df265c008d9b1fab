package com.dalbetix.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the share library.
 */
public class FileUtil {
	/** The library's cache folder (ending in "/"), set by initPackage. */
	public static String CACHE;

	/** Sets CACHE to the app's external cache folder (the internal one when there is none) and makes it. */
	public static void initPackage(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		CACHE = dir.getAbsolutePath() + "/";
	}
}
