package com.ixnevex.cloud.baiduplayer.listener;

/**
 * The player's events, passed on to every handler added with BaiduPlayer.addEventHandle.
 */
public interface BaiduPlayerListener {
	void onPrepared();

	void onCompletion();

	/** 307: the line played to its end. */
	void OnCompletionWithParam(int param);

	/** true: the handler dealt with the error and the player shows no error view. */
	boolean onError(int what, int extra);

	boolean onInfo(int what, int extra);

	void onSeekComplete();

	void onPlayingBufferCache(int percent);

	void onNetworkSpeedUpdate(int speed);

	void toggleFullScreen(boolean isFullScreen);
}
