/* Stand-in for CheckNetwork of the dylan common library (no public artifact), written for this
 * project: tells which kind of connection the device is on, from its ConnectivityManager. */
package com.dylan.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {
	private Context context;

	public CheckNetwork(Context context) {
		this.context = context;
	}

	/**
	 * 1 on mobile data (2G/3G/4G), 0 on another connection (Wi-Fi, ethernet), -1 with none. The
	 * callers ask the user themselves, so they pass false and no listener.
	 */
	public int check3GOnly(boolean prompt, Object listener) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
	}
}
