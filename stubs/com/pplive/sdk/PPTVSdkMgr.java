/* Stand-in for the PPTV player SDK, written for this project: the vendor's player can't be had, so
 * this one plays nothing but keeps a player's clock and reports its status callbacks on the main
 * thread as the SDK would: a 5-second pre-roll ad counting down, then the video
 * (VOD_SECONDS long; a live link, "type=live" in its query, has no end), progress every second,
 * pause/resume/seek/stop. Statuses: 5 stopped, 7 playing, 8 paused, 10 completed. Skipping the
 * ad is for members, and no member service runs here: every viewer is a non-member, whose skipAd
 * leaves the pre-roll playing to its end. */
package com.pplive.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.pplive.download.provider.DownloadInfo;
import com.pplive.videoplayer.BasePlayerStatusListener;
import com.pplive.videoplayer.PPTVVideoView;

import java.util.Arrays;
import java.util.List;

public class PPTVSdkMgr {
	public static final int VOD_SECONDS = 600;
	private static final int AD_SECONDS = 5;
	private static PPTVSdkMgr instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean initialized;
	private BasePlayerStatusListener listener;
	private String lastArgs;
	private int playType = PlayType.VOD.getValue();
	private int adLeft;
	private int position;
	private boolean playing;
	private Integer ft = 0;
	private Integer scaleType = 0;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};

	public static synchronized PPTVSdkMgr getInstance() {
		if (instance == null) {
			instance = new PPTVSdkMgr();
		}
		return instance;
	}

	public void init(Context context, Bundle bundle, String args, String path) {
		initialized = true;
	}

	public void unit(Context context) {
		stop(false);
		initialized = false;
	}

	public void initVideoView(Context context, PPTVVideoView view, ImageView adView) {
	}

	public void unInitVideoView() {
		handler.removeCallbacks(tick);
		playing = false;
	}

	public void setOnPlayerStatusListener(BasePlayerStatusListener l) {
		listener = l;
	}

	/** args: ft=N&playerType=1&encodeurl=LINK[&seekTime=S]. */
	public void play(Context context, String args) {
		if (!initialized) {
			throw new IllegalStateException("PPTV SDK not initialized");
		}
		handler.removeCallbacks(tick);
		lastArgs = args;
		Uri query = Uri.parse("?" + args);
		String link = query.getQueryParameter("encodeurl");
		playType = link != null && "live".equals(Uri.parse(link).getQueryParameter("type"))
				? PlayType.LIVE.getValue() : PlayType.VOD.getValue();
		ft = parse(query.getQueryParameter("ft"), 0);
		position = parse(query.getQueryParameter("seekTime"), 0);
		playing = false;
		adLeft = AD_SECONDS;
		if (listener != null) {
			listener.onLoading(true);
			listener.onAdStarted();
		}
		step();
	}

	private static int parse(String text, int def) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return def;
		}
	}

	private void step() {
		if (listener == null) {
			return;
		}
		if (adLeft > 0) {
			listener.onAdCountDown(adLeft--);
		} else if (!playing) {
			listener.onAdCountDown(0);
			listener.onAdFinished();
			listener.onPrepared();
			listener.onStarted();
			playing = true;
			listener.onStatus(7);
		} else if (playType == PlayType.VOD.getValue() && position >= VOD_SECONDS) {
			playing = false;
			listener.onCompletion();
			listener.onStatus(10);
			return;
		} else {
			position++;
		}
		if (playing) {
			listener.onProgressUpdate(position, playType == PlayType.VOD.getValue() ? VOD_SECONDS : 0);
		}
		handler.postDelayed(tick, 1000);
	}

	/** Not a member: the pre-roll plays on. */
	public void skipAd() {
	}

	public void playAdDetail() {
	}

	public void pause() {
		if (playing) {
			handler.removeCallbacks(tick);
			playing = false;
			report(8);
		}
	}

	public void resume() {
		if (!playing && lastArgs != null && adLeft == 0) {
			playing = true;
			report(7);
			handler.postDelayed(tick, 1000);
		}
	}

	public void replay() {
		if (lastArgs != null) {
			play(null, lastArgs);
		}
	}

	public void stop(boolean keepLastFrame) {
		handler.removeCallbacks(tick);
		boolean wasOn = playing || adLeft > 0;
		playing = false;
		adLeft = 0;
		if (wasOn) {
			if (listener != null) {
				listener.onStoped();
			}
			report(5);
		}
	}

	private void report(int status) {
		if (listener != null) {
			listener.onStatus(status);
		}
	}

	public void seek(int seconds) {
		position = Math.max(0, playType == PlayType.VOD.getValue() ? Math.min(seconds, VOD_SECONDS) : seconds);
		if (listener != null) {
			listener.onSeekComplete(position, getDuration() > 0 ? (int) getDuration() : 0);
		}
	}

	public void startPPTVPlayerForOffline(Context context, DownloadInfo info) {
		play(context, "ft=0&playerType=1");
	}

	public long getDuration() {
		return playType == PlayType.VOD.getValue() ? VOD_SECONDS : 0;
	}

	/** The current play position in seconds. */
	public long getBoxplayTimeOffset() {
		return position;
	}

	public long getSvrTime() {
		return System.currentTimeMillis();
	}

	public int getPlayType() {
		return playType;
	}

	public Integer getCurrentFt() {
		return ft;
	}

	public List<Integer> getFtList() {
		return Arrays.asList(0, 1, 2);
	}

	public void changeFt(Integer value) {
		ft = value;
		if (listener != null) {
			listener.onResolutionChanged(value);
		}
	}

	public Integer getCurrentScaleType() {
		return scaleType;
	}

	public List<Integer> getScaleTypeList() {
		return Arrays.asList(0, 1, 2);
	}

	public void changeScaleType(Integer value) {
		scaleType = value;
	}

}
