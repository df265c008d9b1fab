package com.ixnevex.assembly.util;

import com.ixnevex.cloud.view.exception.ExceptionApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the app writes for itself.
 */
public class FileUtil {
	/** The app's cache folder, ending in "/". */
	public static String CACHE = ExceptionApplication.getInstance().getCacheDir().getAbsolutePath() + "/";

	/** Writes the bytes to dir/name (the folder is made when missing); false when that fails. */
	public static boolean saveData(byte[] data, String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
