/*
 * Turns a push payload into a local notification whose tap opens a screen chosen from the payload.
 * build parses the custom JSON, picks a target activity by its type, sets launch flags through
 * setIntentFlag, and passes the intent to createNativeNote, which wraps it in a PendingIntent and
 * posts it. Malformed JSON or an unknown type falls back to an intent that starts the app or
 * carries the package name as action. A static counter shared by all calls numbers each
 * notification.
 */
package com.ixnevex.cloud.view.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dylan.uiparts.R;
import com.umeng.socialize.utils.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class CustomPushBuilder {

	static final String ConfigFileName = "configuration.json";
	/**
	 * Advanced once per posted notification. Its value is both the PendingIntent request code and
	 * the notification id, so successive notifications do not replace each other.
	 */
	static AtomicInteger atomicInteger = new AtomicInteger(0);

	/**
	 * True when any of up to 30 running tasks has the app's MainActivity as its base activity,
	 * meaning the app already has a live task. An empty task list gives false.
	 */
	public static boolean isRunFrontApp(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(30);

		boolean runFrontApp = false;

		for (ActivityManager.RunningTaskInfo task : recentTasks) {
			if (task.baseActivity.getClassName().equals("com.ixnevex.cloud.view.jiangxi.MainActivity")) {
				runFrontApp = true;
				break;
			}
		}

		return runFrontApp;
	}

	/**
	 * For example {"article_id":12,"type":"5"} opens the video detail with contentid "12", and a
	 * missing article_id gives "-1". A missing, non-numeric or unlisted type throws, and the catch
	 * block posts the fallback notification instead.
	 */
	@SuppressWarnings("deprecation")
	public static void build(String title, String content, String customContent, Context context) {
		Intent i = null;
		try {
			JSONObject jsonObject = new JSONObject(customContent);
			int contentid = jsonObject.optInt("article_id",-1);
			// 推送类型,1、4新闻,2图集,5视频,8话题
			int type = Integer.parseInt(jsonObject.optString("type","-1"));

			i = new Intent();
			i.putExtra("contentid", contentid+"");
			i.putExtra("title", title);
			setIntentFlag(context, i);
			switch (type) {
			case 1:
				Log.e("","===aaza==="+contentid);
				i.setClassName(context, DetailConfig.NewsDetail);
				createNativeNote(context, title, content, i);
				break;
			case 2:
				i.setClassName(context, DetailConfig.PhotosDetail);
				createNativeNote(context, title, content, i);
				break;
			case 4:
				i.setClassName(context, DetailConfig.NewsDetail);
				createNativeNote(context, title, content, i);
				break;
			case 5:
				i.setClassName(context, DetailConfig.VideoDetail);
				createNativeNote(context, title, content, i);
				break;
			// Topic screens also get the id as cid, plus a show flag.
			case 8:
				i.putExtra("cid", contentid+"");
				i.putExtra("show", "show");
				i.setClassName(context, DetailConfig.TopicDetail);
				createNativeNote(context, title, content, i);
				break;
			default:
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Without a running task, the launcher intent starts the app fresh. Otherwise a bare
			// intent with the package name as its action is posted.
			if (!isRunFrontApp(context)) {
				i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				i.setAction(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				createNativeNote(context, title, content, i);
			} else {
				i = new Intent();
				i.setAction(context.getPackageName());
				createNativeNote(context, title, content, i);
			}
		}

	}

	/**
	 * Without a running task, the existing task is cleared. With one, the activity is started as a
	 * new task.
	 */
	protected static void setIntentFlag(Context context, Intent i) {
		if (!isRunFrontApp(context)) {
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	/**
	 * The counter is advanced first, so the first call uses 1 for both request code and id, the
	 * next 2, and so on. FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same code.
	 * The "push" channel is created on every call, and creating an existing channel does not
	 * duplicate it.
	 */
	@SuppressWarnings("deprecation")
	protected static void createNativeNote(Context context, String title, String content, Intent i) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		atomicInteger.getAndAdd(1);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, atomicInteger.get(), i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Since Android 8 a notification shows only in a channel.
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		} else {
			builder = new Notification.Builder(context);
		}
		Notification notification = builder.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(title).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(content)
				.setContentIntent(pendingIntent).build();
		// Auto-cancel removes the notification once it is tapped. DEFAULT_ALL adds the default
		// sound, vibration and lights.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		notificationManager.notify(atomicInteger.get(), notification);
	}

}
