/* Stand-in for the pgyer update SDK, written for this project: the update service can't be had,
 * so the check asks the stand-in server at the server setting's host (system property
 * "jiangxi.server"; path /pgyer/update, answering {"data":{versionCode, versionName, releaseNote,
 * downloadURL}}) and compares its versionCode with the installed app's. Without the setting, or
 * when the server can't be reached, there is no update. The listener is called on the main thread. */
package com.pgyersdk.update;

import android.app.Activity;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class PgyUpdateManager {
	static final String SERVER_PROPERTY = "jiangxi.server";

	public static void register(final Activity activity, final UpdateManagerListener listener) {
		final String server = System.getProperty(SERVER_PROPERTY);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer = null;
				try {
					if (server != null) {
						try (InputStream in = new URL(new URL(server), "/pgyer/update").openStream()) {
							String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
							int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
							if (new JSONObject(text).getJSONObject("data").getInt("versionCode") > installed) {
								answer = text;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String result = answer;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.onUpdateAvailable(result);
						} else {
							listener.onNoUpdateAvailable();
						}
					}
				});
			}
		}).start();
	}
}
