package com.ixnevex.cloud.view.exception;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.utils.Utils;
import com.dalbetix.SocialShareControl;
import com.tencent.android.tpush.XGPushManager;

/**
 * The application: settings read at start, the image loader set up.
 */
public class ExceptionApplication extends Application {
	private static ExceptionApplication mInstance;

	public static ExceptionApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		ConfiguRation.Allow_downps = new ConfiguRation(this).getShardBoolean(ConfiguRation.DOWNCOND, false);
		Utils.initImageLoader(this);
		SocialShareControl.initAppKey(this);
		setAllowPush();
	}

	/** Registers with the push service, or unregisters, as the stored choice (ALLOWPUSH) says. */
	public void setAllowPush() {
		if (new ConfiguRation(this).getShardBoolean(ConfiguRation.ALLOWPUSH, true)) {
			XGPushManager.registerPush(this);
		} else {
			XGPushManager.unregisterPush(this);
		}
	}

	/** The active network is Wi-Fi. */
	public boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Images are wanted only on Wi-Fi and this is no Wi-Fi: load none. */
	public boolean isLoadImageWifi() {
		return ConfiguRation.Allow_downps && !isWifi(this);
	}
}
