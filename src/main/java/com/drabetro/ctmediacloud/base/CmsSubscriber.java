package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives one answer of CTMediaCloudRequest on the main thread: the data read into the requested
 * class, or the reason it failed.
 */
public abstract class CmsSubscriber<T> {
    public CmsSubscriber(Context context) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String error);
}
