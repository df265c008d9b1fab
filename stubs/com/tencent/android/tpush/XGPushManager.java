/* Stand-in for Tencent XG push (com.tencent.android.tpush), written for this project: the app's
 * calls to the push service. Registration is recorded in the preferences file PREFS (key
 * "registered", and the device "token") and answered by the service's FEEDBACK broadcast; the
 * service's notifications are cancelled through Android's NotificationManager. */
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
	public static final String PREFS = "xg_push";

	public static void registerPush(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString("token", UUID.randomUUID().toString().replace("-", ""));
		prefs.edit().putBoolean("registered", true).putString("token", token).commit();
		feedback(context, XGPushBaseReceiver.FEEDBACK_REGISTER, token);
	}

	public static void unregisterPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("registered", false).commit();
		feedback(context, XGPushBaseReceiver.FEEDBACK_UNREGISTER, null);
	}

	public static void cancelNotifaction(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/** The service's answer to the app. */
	private static void feedback(Context context, String what, String token) {
		context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, what).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
	}
}
