/*
 * Acts as the push service: it posts its own notification 77, then broadcasts a push-message
 * intent to the app's package and runs the main looper. The app is expected to cancel 77 and post
 * exactly one notification of its own, whose content intent push returns. The tests check that an
 * article push opens the news detail, that type "3" falls back to the launcher, that nothing
 * arrives while push is off in settings, and that below API 26 the notification has no channel.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.ixnevex.cloud.view.push.CustomPushBuilder;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** A push delivered as the push service's broadcast becomes the app's notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow records every notification posted or cancelled through the app's manager.
	 */
	private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

	/** The service's broadcast of a message it has shown as its notification 77. */
	private Intent message(String customContent) {
		// setPackage limits the broadcast to this app's receivers; the notification id tells the
		// receiver which service notification to replace.
		return new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "突发新闻").putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "正文摘要")
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent)
				.putExtra(XGPushBaseReceiver.EXTRA_NOTIFACTION_ID, 77);
	}

	/** The service shows the message as its notification 77, then tells the app. */
	private Intent push(String customContent) {
		app.getSystemService(NotificationManager.class).notify(77, new Notification());
		app.sendBroadcast(message(customContent));
		// Running the queued main-thread work lets the receiver finish before the assertions.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(notifications.getNotification(77));
		assertEquals(1, notifications.size());
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("突发新闻", shown.extras.getString(Notification.EXTRA_TITLE));
		// getSavedIntent returns the Intent wrapped in the PendingIntent, the one a tap would
		// start.
		return shadowOf(shown.contentIntent).getSavedIntent();
	}

	@Test
	public void anArticlePushOpensTheArticle() {
		Intent open = push("{\"article_id\":1001,\"type\":\"1\"}");
		assertEquals(com.ixnevex.cloud.view.push.DetailConfig.NewsDetail, open.getComponent().getClassName());
		assertEquals("1001", open.getStringExtra("contentid"));
	}

	@Test
	public void aBadPushOpensTheApp() {
		Intent open = push("{\"article_id\":1001,\"type\":\"3\"}");
		// Type "3" has no detail screen, so the push is expected to open the app's launch activity
		// instead.
		assertEquals(Intent.ACTION_MAIN, open.getAction());
		assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void noPushArrivesWhilePushIsOffInSettings() {
		SetTingActivity settings = Robolectric.buildActivity(SetTingActivity.class).setup().get();
		// The first click turns push off; the second turns it back on, and push() then confirms
		// notifications arrive again.
		settings.findViewById(R.id.my_li_pushsetting).performClick();
		app.sendBroadcast(message("{\"article_id\":1001,\"type\":\"1\"}"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, notifications.size());
		settings.findViewById(R.id.my_li_pushsetting).performClick();
		push("{\"article_id\":1001,\"type\":\"1\"}");
	}

	@Test
	public void belowAndroid8ThePushIsNotifiedWithoutAChannel() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is rewritten to API 25 by reflection because it is final; the finally block
		// restores it so later tests see the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
		try {
			// build is called directly, without the broadcast path, so only the pre-channel branch
			// is exercised.
			CustomPushBuilder.build("突发新闻", "正文摘要", "{\"article_id\":1001,\"type\":\"1\"}", app);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals(1, notifications.size());
		assertNull(notifications.getAllNotifications().get(0).getChannelId());
		assertTrue(notifications.getNotificationChannels().isEmpty());
	}
}
