/* Stand-in for Tencent XG push (com.tencent.android.tpush), written for this project: the push
 * service's broadcasts, turned into the callbacks an app's receiver overrides. A push is delivered
 * by sending ACTION_PUSH_MESSAGE as the service would: a message with EXTRA_NOTIFACTION_ID is one
 * the service has shown as that notification, any other is a text message. While the app is
 * unregistered (XGPushManager.unregisterPush) the service sends it nothing, so no push is delivered. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	/** The service's answers to the app's calls (register, unregister). */
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_NOTIFACTION_ID = "notifaction_id";
	public static final String EXTRA_FEEDBACK = "feedback";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_TOKEN = "token";
	static final String FEEDBACK_REGISTER = "register";
	static final String FEEDBACK_UNREGISTER = "unregister";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			if (!context.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE).getBoolean("registered", false)) {
				return;
			}
			String title = intent.getStringExtra(EXTRA_TITLE);
			String content = intent.getStringExtra(EXTRA_CONTENT);
			String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
			if (intent.hasExtra(EXTRA_NOTIFACTION_ID)) {
				onNotifactionShowedResult(context,
						new XGPushShowedResult(title, content, custom, intent.getIntExtra(EXTRA_NOTIFACTION_ID, 0)));
			} else {
				onTextMessage(context, new XGPushTextMessage(title, content, custom));
			}
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			if (FEEDBACK_REGISTER.equals(intent.getStringExtra(EXTRA_FEEDBACK))) {
				onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
			} else if (FEEDBACK_UNREGISTER.equals(intent.getStringExtra(EXTRA_FEEDBACK))) {
				onUnregisterResult(context, errorCode);
			}
		}
	}

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerMessage);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onUnregisterResult(Context context, int errorCode);
}
