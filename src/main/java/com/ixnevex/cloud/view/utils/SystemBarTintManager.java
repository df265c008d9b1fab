/*
 * Keeps the activity's window and two flags, then paints the status bar, the navigation bar, or
 * both, with one colour resource. Set the flags before calling setStatusBarTintResource, because
 * the colour is applied only during that call.
 */
package com.ixnevex.cloud.view.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

/**
 * Colours the status bar (and the navigation bar) of an activity.
 */
public class SystemBarTintManager {
	private Window mWindow;
	private boolean mStatusBarTintEnabled;
	private boolean mNavBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		mWindow = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintEnabled = enabled;
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		mNavBarTintEnabled = enabled;
	}

	public void setStatusBarTintResource(int res) {
		// Window.setStatusBarColor and setNavigationBarColor exist only from API 21, so on older
		// devices the call does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		int color = mWindow.getContext().getResources().getColor(res);
		if (mStatusBarTintEnabled) {
			mWindow.setStatusBarColor(color);
		}
		if (mNavBarTintEnabled) {
			mWindow.setNavigationBarColor(color);
		}
	}
}
