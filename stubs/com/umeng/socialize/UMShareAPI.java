/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: there is no sign-in service here, so sign-in and user info requests answer onError on the main thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_DELETE = 1;
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		unavailable(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		unavailable(platform, ACTION_GET_PROFILE, listener);
	}

	/** Nothing is ever signed in here, so there is no session to clear. */
	public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
				}
			});
		}
	}

	/** No sign-in page is ever opened here, so no result is waited for. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void unavailable(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(platform, action, new UnsupportedOperationException(platform + " 登录服务不可用"));
			}
		});
	}
}
