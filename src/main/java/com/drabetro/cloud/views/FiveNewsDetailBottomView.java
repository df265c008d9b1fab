package com.drabetro.cloud.views;

/** The bottom bar of a detail screen: collecting from it reports the new state. */
public class FiveNewsDetailBottomView {
    public interface CollectCallback {
        void onCollectStateChanged(boolean collected);
    }
}
