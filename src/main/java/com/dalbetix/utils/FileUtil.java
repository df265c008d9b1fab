package com.dalbetix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

	/** Writes the text to the file (UTF-8), replacing it; a failed write is only logged. */
	public static void saveTextFile(String path, String text) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(String.valueOf(text).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
