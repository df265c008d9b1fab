package com.ixnevex.cloud.baiduplayer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.baiduplayer.R;
import com.ixnevex.cloud.baiduplayer.control.ControlBarViewControl;
import com.ixnevex.cloud.baiduplayer.listener.BaiduPlayerListener;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.obj.MediaObj;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player view: plays one of its quality lines through android.media.MediaPlayer on a
 * surface, under the control bar (ControlBarViewControl) that it builds over its control overlay.
 * Positions and durations are in seconds. The context must be an Activity.
 */
public class BaiduPlayer extends RelativeLayout implements SurfaceHolder.Callback {
	private static final String TAG = "BaiduPlayer";
	/** The line played to its end (OnCompletionWithParam). */
	public static final int COMPLETION_FINISHED = 307;

	/** Set by the control bar while the user drags the seek bar. */
	public boolean isSeekAction = false;
	/** Passes each event on to every handler added with addEventHandle. */
	public BaiduPlayerListener playerEventHandle = new EventDispatcher();

	private final List<BaiduPlayerListener> eventHandles = new ArrayList<BaiduPlayerListener>();
	private final List<MediaItemInfo> videoLines = new ArrayList<MediaItemInfo>();
	private final List<MediaObj> mediaObjs = new ArrayList<MediaObj>();
	private ControlBarViewControl controlBar;

	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private int currentMediaIndex = 0;
	private int state = 0;
	private boolean prepared = false;
	private boolean complete = false;
	/** Start (or go on) playing once prepared; pause() clears it, play and resume set it. */
	private boolean playWhenReady = false;
	/** A seek asked for before the line was prepared, in seconds; -1 for none. */
	private long pendingSeek = -1;
	private boolean toggleFullScreenEnable = true;
	/** The height the layout gave the player, kept while it fills the screen. */
	private int smallHeight = NO_HEIGHT;
	private static final int NO_HEIGHT = Integer.MIN_VALUE;

	private View bufferView;
	private ImageView bufferImage;
	private TextView bufferText;
	private View loadingView;
	private View errorView;
	private ImageView videoHiddenBg;

	private final Handler timer = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (prepared && !isSeekAction) {
				controlBar.updateVideoTimeLabel(getCurrentPosition(), getVideoDuration());
			}
			timer.postDelayed(this, 1000);
		}
	};

	public BaiduPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.baidu_player, this, true);
		SurfaceView surface = (SurfaceView) findViewById(R.id.player_surface);
		surface.getHolder().addCallback(this);
		bufferView = findViewById(R.id.player_buffer);
		bufferImage = (ImageView) findViewById(R.id.player_buffer_img);
		bufferText = (TextView) findViewById(R.id.player_buffer_text);
		loadingView = findViewById(R.id.player_loading);
		errorView = findViewById(R.id.player_error);
		videoHiddenBg = (ImageView) findViewById(R.id.player_hidden_bg);
		setBackgroundColor(Color.BLACK);

		controlBar = new ControlBarViewControl(context, this, findViewById(R.id.player_control));
		controlBar.setVideoHiddenView(videoHiddenBg);
		// A tap on the picture shows the controls for a while, or hides them.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (controlBar.isShowControlView()) {
					controlBar.hideControlerView();
				} else {
					controlBar.showControlerView();
					controlBar.hideControlerDelay();
				}
			}
		});
	}

	public void addEventHandle(BaiduPlayerListener handle) {
		if (handle != null && !eventHandles.contains(handle)) {
			eventHandles.add(handle);
		}
	}

	public void removeEventHandle(BaiduPlayerListener handle) {
		eventHandles.remove(handle);
	}

	// ---- quality lines

	public void addMediaItemInfo(MediaItemInfo info) {
		videoLines.add(info);
		controlBar.refreshLineList();
	}

	/** The player's own list of lines. */
	public List<MediaItemInfo> getVideoLines() {
		return videoLines;
	}

	public List<MediaObj> getMediaObjs() {
		return mediaObjs;
	}

	public int getCurrentMediaIndex() {
		return currentMediaIndex;
	}

	public void clearData() {
		videoLines.clear();
		mediaObjs.clear();
		controlBar.refreshLineList();
	}

	public void resetParam() {
		currentMediaIndex = 0;
		state = 0;
		pendingSeek = -1;
		isSeekAction = false;
		complete = false;
		controlBar.setSelectedIndex(0);
	}

	// ---- transport

	/** Plays the current line again from its start. */
	public void play() {
		play(currentMediaIndex);
	}

	/** Plays line lineIndex from its start, releasing whatever played before. */
	public void play(int lineIndex) {
		if (lineIndex < 0 || lineIndex >= videoLines.size()) {
			return;
		}
		release();
		currentMediaIndex = lineIndex;
		state = 3;
		playWhenReady = true;
		pendingSeek = -1;
		controlBar.setSelectedIndex(lineIndex);
		controlBar.refreshLineList();
		errorView.setVisibility(View.GONE);
		mediaPlayer = new MediaPlayer();
		PlayerEvents events = new PlayerEvents();
		mediaPlayer.setOnPreparedListener(events);
		mediaPlayer.setOnCompletionListener(events);
		mediaPlayer.setOnErrorListener(events);
		mediaPlayer.setOnInfoListener(events);
		mediaPlayer.setOnSeekCompleteListener(events);
		mediaPlayer.setOnBufferingUpdateListener(events);
		try {
			mediaPlayer.setDataSource(videoLines.get(lineIndex).getUrl());
			if (surfaceHolder != null) {
				mediaPlayer.setDisplay(surfaceHolder);
			}
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "cannot open " + videoLines.get(lineIndex).getUrl(), e);
			showError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void pause() {
		playWhenReady = false;
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void resume() {
		playWhenReady = true;
		if (prepared && !complete && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			startTimer();
		}
	}

	/** Stops and drops the lines. */
	public void stop() {
		stop(true);
	}

	/** Stops; the lines stay when clearLines is false, so another of them can be played. */
	public void stop(boolean clearLines) {
		release();
		if (clearLines) {
			videoLines.clear();
			controlBar.refreshLineList();
		}
	}

	private void release() {
		destroyTimer();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		complete = false;
	}

	/** Seeks to a position of the seek bar (seconds). */
	public void seek(int position) {
		seekTo(position);
	}

	/** Seeks to seconds; before the line is prepared the seek waits for it. */
	public void seekTo(long seconds) {
		if (prepared) {
			complete = false;
			mediaPlayer.seekTo((int) (seconds * 1000));
		} else {
			pendingSeek = seconds;
		}
	}

	/** Seconds played; a seek still waiting counts as the position. */
	public int getCurrentPosition() {
		if (prepared) {
			return mediaPlayer.getCurrentPosition() / 1000;
		}
		return pendingSeek > 0 ? (int) pendingSeek : 0;
	}

	/** Seconds; 0 while unknown (a live stream). */
	public int getVideoDuration() {
		return prepared ? Math.max(0, mediaPlayer.getDuration() / 1000) : 0;
	}

	/** 3 playing, 4 paused by the user (the control bar sets it). */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isPlaying() {
		return prepared && mediaPlayer.isPlaying();
	}

	public boolean isPrepared() {
		return prepared;
	}

	public boolean isComplete() {
		return complete;
	}

	private void startTimer() {
		timer.removeCallbacks(tick);
		timer.post(tick);
	}

	/** Stops the progress updates. */
	public void destroyTimer() {
		timer.removeCallbacks(tick);
	}

	// ---- screen mode

	public boolean isFullScreen() {
		return controlBar.isFullScreen();
	}

	/** Enters or leaves full screen (through the control bar's handler, so a moment later). */
	public void toggleFullScreen() {
		controlBar.toggleFullScreen();
	}

	public boolean isToggleFullScreenEnable() {
		return toggleFullScreenEnable;
	}

	public void toggleFullScreenEnable(boolean enable) {
		toggleFullScreenEnable = enable;
	}

	/** Public: the screens hand their configuration changes on to the player. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/** Full screen: the player takes all the height its parent has; else the layout's height. */
	private void fillScreen(boolean fill) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			return;
		}
		if (fill && smallHeight == NO_HEIGHT) {
			smallHeight = params.height;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (!fill && smallHeight != NO_HEIGHT) {
			params.height = smallHeight;
			smallHeight = NO_HEIGHT;
		} else {
			return;
		}
		setLayoutParams(params);
	}

	// ---- views

	public void showLoadingView() {
		showLoadingView(true);
	}

	public void showLoadingView(boolean show) {
		loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The picture and text shown until the line plays. */
	public void showBufferTextImage(int drawableRes, String text) {
		bufferImage.setImageResource(drawableRes);
		bufferText.setText(text);
		bufferView.setVisibility(View.VISIBLE);
	}

	public void setErrorViewVisible(int visibility) {
		errorView.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			bufferView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
		}
	}

	public void showVideoHiddenButton(boolean show) {
		controlBar.showVideoHiddenButton(show);
	}

	/** The picture shown while only the sound plays. */
	public void setVideoHidden_BG(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, videoHiddenBg);
	}

	public void showVideoTitleInfo(String title) {
		controlBar.showVideoTitleInfo(title);
	}

	public void hideCenterBtn() {
		controlBar.hideCenterBtn();
	}

	public void showReplayActionBtn() {
		controlBar.showReplayBtn();
	}

	public void hideReplayActionBtn() {
		controlBar.hideReplayAction();
	}

	public void hideControlerView() {
		controlBar.hideControlerView();
	}

	public void setSeekBarEnable(boolean enable) {
		controlBar.setSeeBarEnable(enable);
	}

	public void setClearnTime(boolean clearnTime) {
		controlBar.setClearnTime(clearnTime);
	}

	private void showError(int what, int extra) {
		release();
		if (!playerEventHandle.onError(what, extra)) {
			setErrorViewVisible(View.VISIBLE);
		}
	}

	// ---- surface

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}

	/** The media player's events for the line now played. */
	private class PlayerEvents implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener,
			MediaPlayer.OnBufferingUpdateListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			bufferView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			if (pendingSeek > 0) {
				mp.seekTo((int) (pendingSeek * 1000));
			}
			pendingSeek = -1;
			if (playWhenReady) {
				mp.start();
				startTimer();
			}
			playerEventHandle.onPrepared();
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			complete = true;
			destroyTimer();
			controlBar.updateVideoTimeLabel(getVideoDuration(), getVideoDuration());
			playerEventHandle.onCompletion();
			playerEventHandle.OnCompletionWithParam(COMPLETION_FINISHED);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			showError(what, extra);
			return true;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				showLoadingView(true);
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				showLoadingView(false);
			}
			return playerEventHandle.onInfo(what, extra);
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			isSeekAction = false;
			playerEventHandle.onSeekComplete();
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			playerEventHandle.onPlayingBufferCache(percent);
		}
	}

	/** Hands each event to every added handler; full screen first resizes the player. */
	private class EventDispatcher implements BaiduPlayerListener {
		private List<BaiduPlayerListener> handles() {
			return new ArrayList<BaiduPlayerListener>(eventHandles);
		}

		@Override
		public void onPrepared() {
			for (BaiduPlayerListener h : handles()) {
				h.onPrepared();
			}
		}

		@Override
		public void onCompletion() {
			for (BaiduPlayerListener h : handles()) {
				h.onCompletion();
			}
		}

		@Override
		public void OnCompletionWithParam(int param) {
			for (BaiduPlayerListener h : handles()) {
				h.OnCompletionWithParam(param);
			}
		}

		@Override
		public boolean onError(int what, int extra) {
			boolean handled = false;
			for (BaiduPlayerListener h : handles()) {
				handled |= h.onError(what, extra);
			}
			return handled;
		}

		@Override
		public boolean onInfo(int what, int extra) {
			boolean handled = false;
			for (BaiduPlayerListener h : handles()) {
				handled |= h.onInfo(what, extra);
			}
			return handled;
		}

		@Override
		public void onSeekComplete() {
			for (BaiduPlayerListener h : handles()) {
				h.onSeekComplete();
			}
		}

		@Override
		public void onPlayingBufferCache(int percent) {
			for (BaiduPlayerListener h : handles()) {
				h.onPlayingBufferCache(percent);
			}
		}

		@Override
		public void onNetworkSpeedUpdate(int speed) {
			for (BaiduPlayerListener h : handles()) {
				h.onNetworkSpeedUpdate(speed);
			}
		}

		@Override
		public void toggleFullScreen(boolean isFullScreen) {
			fillScreen(isFullScreen);
			for (BaiduPlayerListener h : handles()) {
				h.toggleFullScreen(isFullScreen);
			}
		}
	}
}
