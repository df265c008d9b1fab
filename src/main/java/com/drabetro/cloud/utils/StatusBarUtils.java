/*
 * Sets the status bar colour and switches its light-bar flag, but only on Android 6.0 (API 23) and
 * later. Older versions are left untouched.
 */
package com.drabetro.cloud.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Colours the status bar and picks dark or light icons on it. */
public class StatusBarUtils {
    public static void setStatusBar(Activity activity, int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(color);
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Sets or clears only the light-status-bar bit and keeps the other system UI flags
            // already on the decor view.
            decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
