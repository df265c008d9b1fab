/* Stand-in for the CMSTop app library, written for this project: keeps a serializable object in a
 * file of the app's private files directory, under its key. */
package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class AppUtil {
	public static void saveDataToLocate(Context context, String key, Object data) {
		File file = new File(context.getFilesDir(), key);
		File tmp = new File(context.getFilesDir(), key + ".tmp");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
			out.writeObject(data);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		tmp.renameTo(file);
	}
}
