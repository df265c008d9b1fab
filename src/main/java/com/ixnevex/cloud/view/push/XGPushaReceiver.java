/*
 * Receives callbacks from the Tencent XG push SDK. The registration, tag, text-message and click
 * callbacks only log their results. When the SDK shows a notification, the receiver cancels it by
 * its id. It then reposts the same title, content and custom content through
 * CustomPushBuilder.build, so the notification the user sees is the app's own, with its tap target
 * chosen from the payload.
 */
package com.ixnevex.cloud.view.push;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送广播接收器
 */
public class XGPushaReceiver extends XGPushBaseReceiver {
	public static final String TAG = "XGPush";

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		Log.d(TAG, "onDeleteTagResult tagName:" + tagName + " errorCode:" + errorCode);
	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		Log.d(TAG, "onNotifactionClickedResult message:" + message );
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		Log.d(TAG, "onNotifactionShowedResult notifiShowedRlt:" + notifiShowedRlt);
		Log.d(TAG, "onNotifactionShowedResult notifiShowedRlt: " + notifiShowedRlt.getTitle());
		Log.d(TAG, "onNotifactionShowedResult notifiShowedRlt: " + notifiShowedRlt.getContent());
		Log.d(TAG, "onNotifactionShowedResult notifiShowedRlt: " + notifiShowedRlt.getCustomContent());
		// Cancelling first leaves one notification per push: the one CustomPushBuilder posts next.
		XGPushManager.cancelNotifaction(context, notifiShowedRlt.getNotifactionId());
		CustomPushBuilder.build(notifiShowedRlt.getTitle(), notifiShowedRlt.getContent(), notifiShowedRlt.getCustomContent(), context);
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerMessage) {
		Log.d(TAG, "onRegisterResult registerMessage:" + registerMessage + " errorCode:" + errorCode);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Log.d(TAG, "onSetTagResult tagName:" + tagName + " errorCode:" + errorCode);
	}

	/**
	 * Pass-through text messages are only logged and show nothing to the user.
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Log.d(TAG, "onTextMessage message:" + message);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Log.d(TAG, "onUnregisterResult errorCode:" + errorCode);
	}
}
