/* Stand-in for the Sohu Changyan comment SDK, written for this project: the comment service can't
 * be had here, so comments are kept in memory per topic (the content's source id) while the app
 * runs; answers come on the main thread as the SDK's do. */
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {
	private static CyanSdk instance;
	private final Map<String, List<String>> topics = new HashMap<String, List<String>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized CyanSdk getInstance(Context context) {
		if (instance == null) {
			instance = new CyanSdk();
		}
		return instance;
	}

	public synchronized List<String> getComments(String topicSourceId) {
		List<String> list = topics.get(topicSourceId);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public void submitComment(String topicSourceId, final String content, final CyanRequestListener<SubmitResp> listener) {
		if (content == null || content.trim().length() == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onRequestFailed(new CyanException("empty comment"));
				}
			});
			return;
		}
		final SubmitResp resp = new SubmitResp();
		synchronized (this) {
			List<String> list = topics.get(topicSourceId);
			if (list == null) {
				list = new ArrayList<String>();
				topics.put(topicSourceId, list);
			}
			list.add(0, content.trim());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSucceeded(resp);
			}
		});
	}
}
