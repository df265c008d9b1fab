package com.ixnevex.assembly.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches: their size, and clearing them.
 */
public class DataCleanManager {

	/** Clears the folder of that name in the app's cache folder. */
	public static void cleanInternalCache(Context context, String dir) {
		deleteContents(new File(context.getCacheDir(), dir));
	}

	/** Clears the folder of that name in the app's cache folder on external storage. */
	public static void cleanExternalCache(Context context, String dir) {
		if (context.getExternalCacheDir() != null) {
			deleteContents(new File(context.getExternalCacheDir(), dir));
		}
	}

	/** Clears the app's files folder. */
	public static void cleanFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	/** The size of the cache folders and the files folder, e.g. "12.50KB". */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = sizeOf(context.getCacheDir()) + sizeOf(context.getFilesDir());
		if (context.getExternalCacheDir() != null) {
			size += sizeOf(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteContents(child);
			child.delete();
		}
	}

	private static String getFormatSize(double size) {
		double kb = size / 1024;
		if (kb < 1) {
			return "0KB";
		}
		if (kb < 1024) {
			return String.format(Locale.US, "%.2fKB", kb);
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return String.format(Locale.US, "%.2fMB", mb);
		}
		return String.format(Locale.US, "%.2fGB", mb / 1024);
	}
}
