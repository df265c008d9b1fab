package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * A subscriber for requests the user didn't ask for (such as reading a state on open); answered
 * like any other.
 */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {
    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}
