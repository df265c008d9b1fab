/*
 * Callback interface notified when a low-memory event is received.
 */
package com.ixnevex.cloud.view.utils;

public interface OnLowMemoryListener {

    public void onLowMemoryReceived();
}
