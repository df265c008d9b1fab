/*
 * Reads the app's version name once, through a single lazily created instance, into the
 * DeviceInfo4Server fields that request methods add to their parameters. If the package lookup
 * throws, app_version stays "".
 */
package com.ixnevex.reslib.device;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * What the app tells the server about itself.
 */
public class DeviceInfo {
	private static DeviceInfo mInstance;
	private DeviceInfo4Server info4Server = new DeviceInfo4Server();

	/** The fields sent with a request. */
	public static class DeviceInfo4Server {
		public String app_version = "";
	}

	private DeviceInfo(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Reading the version name here, in the constructor, means it is looked up only once
			// per process.
			info4Server.app_version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized DeviceInfo getDeviceInfo(Context context) {
		if (mInstance == null) {
			// The application context is kept rather than the caller's, so the instance holds no
			// activity. synchronized stops two threads from creating two instances.
			mInstance = new DeviceInfo(context.getApplicationContext());
		}
		return mInstance;
	}

	public DeviceInfo4Server getDeviceInfo4Server() {
		return info4Server;
	}
}
