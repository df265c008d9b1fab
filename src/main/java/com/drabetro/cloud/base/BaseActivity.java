package com.drabetro.cloud.base;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The screens' template (that of BaseFragmentActivity), with the app's image loader. */
public abstract class BaseActivity extends BaseFragmentActivity {
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /** Closes the screen; type 1 leaves with a fade. */
    public void finishActi(Activity activity, int type) {
        activity.finish();
        if (type == 1) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
