/* Stand-in for the pgyer update SDK, written for this project: the listener of an update check. */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONObject;

public abstract class UpdateManagerListener {
	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	/** Reads the update answer: {"data":{"versionName","releaseNote","downloadURL"}}. */
	public static AppBean getAppBeanFromString(String result) {
		AppBean bean = new AppBean();
		try {
			JSONObject data = new JSONObject(result).optJSONObject("data");
			if (data != null) {
				bean.setVersionName(data.optString("versionName"));
				bean.setReleaseNote(data.optString("releaseNote"));
				bean.setDownloadURL(data.optString("downloadURL"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static void startDownloadTask(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
