/* Stand-in for the PPTV player SDK, written for this project: what the player reports. */
package com.pplive.videoplayer;

public interface BasePlayerStatusListener {
	void onPrepared();

	void onStoped();

	void onStarted();

	void onCompletion();

	void onPaused();

	void onError(int err, int what, int extra);

	void onResolutionChanged(int status);

	void onSizeChanged(int sarNum, int sarDen);

	void onAdSizeChanged(int adSarNum, int adSarDen);

	void onAdStarted();

	void onAdCountDown(int skipLastTime);

	void onAdWebViewVisibleChanged(int visibleStatus);

	void onAdLoading();

	void onAdError(int err, int extra);

	void onAdFinished();

	void onBufferingUpdate(int percent);

	void onBufferStart();

	void onBufferEnd();

	void onSeekComplete(int position, int duration);

	void onSeekStartFromUser();

	void onGotFirstKeyFrame();

	void onLoading(boolean show);

	void onStatus(int event);

	void onProgressUpdate(int curTimesec, int totaltimesec);
}
