/*
 * Keeps the player, media object and handler given to setVideoAd, and play posts that media object
 * to the handler as message 10002.
 */
package com.ixnevex.cloud.view.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixnevex.cloud.baiduplayer.obj.MediaObj;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;

public class VideoAdManager4Bd {
	private final String TAG = this.getClass().getName();

	private BaiduPlayer mPlayer;

	private Handler mHandler;
	
	private String mPauseAdHref;
	private String mPauseAdUrl;
	private String mEndAdUrl;
	private String mEndAdHref;
	private static final int mLoadingAdDuration = 10;
	private MediaObj mMediaObj;

	public VideoAdManager4Bd() {
	}

	/**
	 * Must run before play, which sends through the stored handler.
	 */
	public void setVideoAd(Context context, Handler handler,	BaiduPlayer player, MediaObj mediaObj, int loadingAdDuration,
			String catalogId) {
		this.mPlayer = player;
		mMediaObj=mediaObj;
	this.mHandler = handler;
		
		if (TextUtils.isEmpty(catalogId))
			return;

	}
    public void play(){
		// The stored media object travels as the message's obj, for the handler to act on.
		Message msg=new Message();
		msg.obj=mMediaObj;
		msg.what=10002;
		mHandler.sendMessage(msg);
	}
}
