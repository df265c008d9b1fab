package com.ixnevex.cloud.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmaps kept as PNG files in the app's files folder, one file a key (settings' 清除缓存 empties it).
 */
public class BitmapDiskCache {
	private static final String DIR = "bitmaps";

	public BitmapDiskCache(Context context) {
		getDir(context).mkdirs();
	}

	private File getDir(Context context) {
		return new File(context.getFilesDir(), DIR);
	}

	/** The cached bitmap, or null when none is stored under this key. */
	public Bitmap getBitmap(String name, Context context) {
		File file = new File(getDir(context), name);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public void saveBmpToCache(Bitmap bitmap, String name, Context context) {
		if (bitmap == null) {
			return;
		}
		File dir = getDir(context);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
