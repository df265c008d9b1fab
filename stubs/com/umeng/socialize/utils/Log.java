/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: the SDK's log helper, writing to the Android log. */
package com.umeng.socialize.utils;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
