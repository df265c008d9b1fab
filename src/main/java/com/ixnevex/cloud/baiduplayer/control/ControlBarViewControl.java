/*
 * Runs the on-screen controls of a video player: play and pause, seeking, volume, brightness,
 * full-screen switching and a list for choosing the stream line. It finds every widget inside the
 * supplied play view and wires the click and seek listeners. Most public methods only post an
 * integer message to the private MessageHandle, which then updates the views and calls into
 * BaiduPlayer on the thread that built this object. The listeners and the handler both read and
 * flip shared flags such as isShowControlView, isShowQualityList, isFullScreen and selectedIndex.
 * The controls auto-hide through a delayed message 2, which is cancelled on touch or pause.
 */
package com.ixnevex.cloud.baiduplayer.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnevex.cloud.baiduplayer.R;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.utils.Tools;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.baiduplayer.view.VSeekBar;

/**
 * 类名: ControlBarViewControl <br/>
 * 
 * 功能: 音量控制，视频亮度控制，进度拖动，全屏切换，播放等控制器
 */
public class ControlBarViewControl {

	private Context context;

	/**
	 * Flipped only by changeScreenMode, and only when the player allows full-screen toggling.
	 */
	private boolean isFullScreen = false; // 是否全屏，初始化为小屏

	/**
	 * Set true by message 12, and false by message 2 or when the hide animation ends.
	 */
	private boolean isShowControlView = false; // 控制器是否可见

	/**
	 * Created with no Looper argument, so it handles messages on the constructing thread. Codes
	 * used: 1 screen mode, 2 hide, 3 play, 4 pause, 7 volume, 12 show, 13 title, 14 progress, 16
	 * replay button, 21 full-screen button visibility, 22 hide replay, 23 refresh line list.
	 */
	private MessageHandle handler = new MessageHandle();

	private ImageView play_center_btn;// 中心播放按钮

	private ImageView repeat_center_btn;// 中心重播按钮

	private LinearLayout bottomLayout;

	private ImageView videoHidden;

	private BaiduPlayer player;

	private TextView videoQualityLabel; // 画质

	private ImageView soundToggleBtn;

	private ClickListener listener;

	private VSeekBar soundProgressBar;

	private ImageView fullScreenBtn;

	private TextView durationTimeLabel;

	private TextView currentTimeLabel;

	private ListView streamLineList;

	private ImageView togglePlayBtn;

	private TextView videoTitileLabel;

	private SeekBar playProgressBar;
	
	private StreamLineAdaptor adaptor;

	/**
	 * hideControlerDelay checks this together with player.isPlaying() before scheduling the hide.
	 */
	private boolean mCanAutoHide = true;

	private Animation showAnimation; // 显示码流动画

	private Animation hideAnimation; // 码流隐藏动画

	private Window window;

	/**
	 * Last non-zero volume, restored when the sound button unmutes.
	 */
	private int volumeValue;

	/**
	 * Milliseconds before the delayed message 2 hides the controls.
	 */
	private static final int HIDE_DELAY = 5000;

	private AudioManager mAudioManager;

	private boolean isVideoHidden = false;

	private boolean isShowQualityList = false;
	
	/**
	 * Index into player.getVideoLines(); header rows of the list are not counted.
	 */
	public int selectedIndex = 0;
	
	private boolean seekbarEnable = true;
	
	/**
	 * When true, message 14 shows position 0 whatever the current position is.
	 */
	private boolean isClearnTime = false;

	private static final String TAG = "ControlBarViewControl";

	/**
	 * Returned by getMaxVolume and getVolume when there is no AudioManager.
	 */
	private static final int ERROR_RETURN_CODE = -1;
	
	private View playView;

	/**
	 * context must be an Activity, because the cast on the next line throws ClassCastException
	 * otherwise.
	 */
	public ControlBarViewControl(Context context, BaiduPlayer player, View playView) {
		this.context = context;
		this.window = ((Activity) context).getWindow();

		this.player = player;
		this.playView = playView;
		// The field has no initializer, so this check always passes here and the audio service is
		// fetched.
		if (null == mAudioManager) {
			mAudioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		}

		// initViewControl must run first, because addControlListener uses the views and
		// hideAnimation that it creates.
		initViewControl();
		addControlListener();
		// Seeds the unmute level. If the volume is already 0, unmuting restores 0 until the slider
		// is moved above 0.
		volumeValue = getVolume();
		playView.setVisibility(View.GONE);
		streamLineList.setVisibility(View.GONE);
	}
	
	public void refreshLineList(){
		handler.sendEmptyMessage(23); // 刷新码流列表
	}

	private void initViewControl() {
		togglePlayBtn = (ImageView) findViewById(R.id.toggleButton);
		currentTimeLabel = (TextView) findViewById(R.id.player_play_timelabel);
		durationTimeLabel = (TextView) findViewById(R.id.player_totoal_timelabel);
		playProgressBar = (SeekBar) findViewById(R.id.seekbar);
		fullScreenBtn = (ImageView) findViewById(R.id.full_screen_btn);
		soundProgressBar = (VSeekBar) findViewById(R.id.volume_seekbar);

		soundToggleBtn = (ImageView) findViewById(R.id.sound_btn);
		videoTitileLabel = (TextView) findViewById(R.id.playVideoTitle);
		videoQualityLabel = (TextView) findViewById(R.id.videoQualityTitle);

		play_center_btn = (ImageView) findViewById(R.id.play_center_btn);
		repeat_center_btn = (ImageView) findViewById(R.id.repeat_center_btn);
		bottomLayout = (LinearLayout) findViewById(R.id.player_bottom_control);
		videoHidden = (ImageView) findViewById(R.id.videoHidden);

		streamLineList = (ListView) findViewById(R.id.streamLine);
		// A header row takes list position 0, so item clicks subtract getHeaderViewsCount() to get
		// a line index.
		TextView textView = new TextView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setText(R.string.choose_quality);
		textView.setPadding(dpToPx(5), dpToPx(8), 0, dpToPx(8));
		streamLineList.addHeaderView(textView);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		adaptor = new StreamLineAdaptor();
		streamLineList.setAdapter(adaptor);
		
		// The maximum for STREAM_MUSIC, or -1 with no AudioManager.
		soundProgressBar.setMax(getMaxVolume());
		soundProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				hideControlerDelay();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Dragging the volume slider keeps the controls up, and letting go schedules the
				// hide again.
				cancelHideControlerDelay();
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromUser) {
				// With no AudioManager the maximum is -1, so this range check never passes. Flags
				// 0 ask for no system volume UI.
				if (progress >= 0 && progress <= getMaxVolume()
						&& mAudioManager != null) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							progress, 0);
				}

				// Only non-zero levels are stored. Example: at 6, muting sets progress 0,
				// volumeValue stays 6, and the next toggle calls setVolume(6).
				if (progress > 0) {
					soundToggleBtn.setImageResource(R.drawable.soundenable);
					volumeValue = progress;
				} else {
					soundToggleBtn.setImageResource(R.drawable.sounddisable);
				}
			}
		});
		refreshVolume();
		
		// Loaded here because addControlListener attaches a listener to hideAnimation right after
		// this method.
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
	}

	/**
	 * Reads the live stream volume, so changes from the hardware keys show when message 12
	 * displays the controls.
	 */
	public void refreshVolume() {
		if (getVolume() > 0) {
			soundToggleBtn.setImageResource(R.drawable.soundenable);
			soundProgressBar.setProgress(getVolume());
		} else {
			soundToggleBtn.setImageResource(R.drawable.sounddisable);
			soundProgressBar.setProgress(0);
		}
	}

	private void addControlListener() {
		listener = new ClickListener();
		togglePlayBtn.setOnClickListener(listener);
		fullScreenBtn.setOnClickListener(listener);
		soundToggleBtn.setOnClickListener(listener);
		videoQualityLabel.setOnClickListener(listener);
		repeat_center_btn.setOnClickListener(listener);
		play_center_btn.setOnClickListener(listener);
		
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The end of the hide animation hides both the list and the whole controller.
				// Closing the list therefore also closes the controls.
				streamLineList.setVisibility(View.GONE);
				isShowQualityList = false;
				playView.setVisibility(View.GONE);
				isShowControlView = false;
			}
		});

		streamLineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跳过列表头部的标题项
				if (position + 1 > streamLineList.getHeaderViewsCount()) {
					// Example: with one header, tapping position 2 gives lineIndex 1. The header
					// itself (position 0) fails the check above and is ignored.
					int lineIndex = position
							- streamLineList.getHeaderViewsCount();
					// Tapping the line that is already selected only closes the list and leaves
					// playback alone.
					if (selectedIndex != lineIndex) {
						selectedIndex = lineIndex;
						refreshLineList();
						videoQualityLabel.setText(adaptor.getItem(selectedIndex).getQuality());
						// The player is stopped and the loading view shown before playback
						// restarts on the chosen line.
						player.stop(false);
						player.showLoadingView();
						player.play(selectedIndex);
					}
					hideQualityList();
				}
			}
		});

		// isSeekAction is set on touch start, so onProgressChanged updates the time labels only
		// while the user drags. Releasing seeks to the final progress, which uses the same units
		// as the duration set as the bar's max in message 14.
		SeekBar.OnSeekBarChangeListener playProgressListener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int seekPos = seekBar.getProgress();
				player.seek(seekPos);
				Log.v(TAG, "seek to " + seekPos);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				player.isSeekAction = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (player.isSeekAction) {
					Log.v(TAG, "progress: " + progress);
					updateVideoTimeLabel(progress, player.getVideoDuration());
				}

			}
		};
		playProgressBar.setOnSeekBarChangeListener(playProgressListener);
	}

	/**
	 * Every id must exist inside playView, because lookups are scoped to it.
	 */
	private View findViewById(int id) {
		return playView.findViewById(id);
	}

	public void hideBottomView() {
		bottomLayout.setVisibility(View.GONE);
	}

	public void showBottomView() {
		bottomLayout.setVisibility(View.VISIBLE);
	}

	public void hideVideoTitle() {
		videoTitileLabel.setVisibility(View.GONE);
	}

	public void showVideoTitle() {
		videoTitileLabel.setVisibility(View.VISIBLE);
	}

	/**
	 * Enables or disables the progress bar directly. The seekbarEnable(boolean) method below has
	 * an empty body.
	 */
	public void setSeeBarEnable(boolean enable) {
		playProgressBar.setEnabled(enable);
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * Cancels any pending hide so the controls stay up while the list is open. The caller flips
	 * isShowQualityList.
	 */
	private void showQuatlityList() {
		streamLineList.setVisibility(View.VISIBLE);
		streamLineList.startAnimation(showAnimation);
		cancelHideControlerDelay();
	}

	public void togglePlayHandle() {
		// Pauses when playing (message 4) and plays otherwise (message 3).
		if (player.isPlaying()) {
			showPauseButtonView();
		} else {
			showPlayButtonView();
		}
	}


	public void showPlayButtonView() {
		handler.sendEmptyMessage(3); // 播放
	}

	public void showPauseButtonView() {
		handler.sendEmptyMessage(4); // 暂停
	}

	/**
	 * Only starts the animation. Visibility and both flags change in onAnimationEnd.
	 */
	private void hideQualityList() {
		streamLineList.startAnimation(hideAnimation);
	}

	/**
	 * 切换全屏，非全屏模式<br/>
	 */
	public void toggleFullScreen() {
		handler.sendEmptyMessage(1); // 切换全屏
	}

	/**
	 * The handler clamps the value to the slider max and sets the progress. The slider's listener
	 * then writes the stream volume.
	 */
	public void setVolume(int volume) {
		Message message = handler.obtainMessage();
		message.what = 7; // 音量变化
		message.arg1 = volume;
		handler.sendMessage(message);
	}

	public void hideControlerDelay() {
		Log.e("", "=dawn=mCanAutoHide   "+mCanAutoHide + "   " + player.isPlaying());
		// sendEmptyMessageDelayed does not merge duplicates, so repeated calls can queue several
		// hides. cancelHideControlerDelay removes all of them.
		if (mCanAutoHide && player.isPlaying()) {
			handler.sendEmptyMessageDelayed(2, HIDE_DELAY); // 延时隐藏控制器
		}

	}

	public void cancelHideControlerDelay() {
		handler.removeMessages(2);
	}

	/**
	 * 最大音量
	 */
	public int getMaxVolume() {

		return null != mAudioManager ? mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : ERROR_RETURN_CODE;
	}

	/**
	 * 当前音量
	 */
	public int getVolume() {
		return null != mAudioManager ? mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC) : ERROR_RETURN_CODE;
	}

	/**
	 * 屏幕最大亮度
	 */
	public int getMaxLight() {
		// A fixed scale that matches the divisor in changeBrightness.
		return 255;
	}

	/**
	 * 获得当前亮度
	 */
	public int getLight() {
		ContentResolver resolver = context.getContentResolver();
		// Stays 0 if the setting is missing or cannot be read.
		int nowBrightnessValue = 0;
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	/**
	 * 功能:改变亮度 <br/>
	 * 
	 * @param percent
	 *            范围:0 ~ 255，-1 表示跟随系统亮度
	 */
	public void changeBrightness(int percent) {
		WindowManager.LayoutParams lp = window.getAttributes();
		// Values above 255 are clamped before the -1 check. Any other value at or below 0 becomes
		// 1, so the window brightness is never forced to 0. Example: 128 gives 128/255, about
		// 0.502, and -5 gives 1/255, about 0.0039.
		percent = (percent > 255) ? 255 : percent;
		if (percent == -1) {
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		} else {
			percent = percent > 0 ? percent : 1;
			lp.screenBrightness = (float) percent / 255;
		}
		window.setAttributes(lp);
	}

	private void changeVolume(int volume) {
		// Caps the value at the slider max before setting the progress.
		if (volume > soundProgressBar.getMax()) {
			volume = soundProgressBar.getMax();
		}
		soundProgressBar.setProgress(volume);
	}

	/**
	 * 全屏或窗口切换
	 */
	private void changeScreenMode() {
		// When toggling is disabled, nothing changes, including isFullScreen.
		if (player.isToggleFullScreenEnable()) {
			if (isFullScreen) {
				fullScreenBtn.setImageResource(R.drawable.full_screen);
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				((Activity) context).getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				fullScreenBtn.setImageResource(R.drawable.full_screen_cancel);
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				((Activity) context).getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// The flag flips after the orientation and window flags are set, and the player is
			// told the new state.
			isFullScreen = !isFullScreen;
			player.playerEventHandle.toggleFullScreen(isFullScreen);
		}
	}

	/**
	 * 当前窗口是否处于全屏模式<br/>
	 */
	public boolean isFullScreen() {
		return isFullScreen;
	}

	/**
	 * 播放器控制器是否可见 <br/>
	 */
	public boolean isShowControlView() {
		return isShowControlView;
	}

	public void hideControlerView() {
		// Hides at once, but only when the player is prepared and playing.
		if (player.isPrepared() && player.isPlaying()) {
			handler.sendEmptyMessage(2); // 隐藏控制器
		}
	}

	public void showControlerView() {
		// Drops any pending hide but does not schedule a new one.
		if (player.isPrepared()) {
			handler.removeMessages(2);
			handler.sendEmptyMessage(12); // 显示控制器
		}
	}

	public int dpToPx(float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. Example: at density 1.5, 5 dp
		// gives 7.5 + 0.5, which is 8 px.
		return (int) (dp * scale + 0.5f);
	}

	public void showVideoTitleInfo(String videoTitle) {
		Message message = handler.obtainMessage();
		message.what = 13; // 视频标题
		message.obj = videoTitle;
		handler.sendMessage(message);
	}

	public void updateVideoTimeLabel(int current, int duration) {
		// arg1 is the current position and arg2 the duration. Both are formatted by
		// Tools.convertTimeFormat.
		Message message = handler.obtainMessage();
		message.what = 14; // 播放进度
		message.arg1 = current;
		message.arg2 = duration;
		handler.sendMessage(message);
	}

	public void showReplayBtn() {
		handler.sendEmptyMessage(16); // 显示重播按钮
	}

	public void setFullScreenBtnVisible(int visibility) {
		Message message = handler.obtainMessage();
		message.what = 21; // 全屏按钮可见性
		// Expects a View visibility constant, which message 21 passes straight to setVisibility.
		message.arg1 = visibility;
		handler.sendMessage(message);
	}

	public void seekbarEnable(boolean enable) {
	}

	public boolean seekbarEnable() {
		return seekbarEnable;
	}

	protected String formatString(String stringToFormat, int maxLenth) {
		// Keeps maxLenth - 1 characters and adds "...". Example: "abcdefgh" with 5 gives
		// "abcd...". A null string throws. A maxLenth of 0 with a non-empty string throws from
		// substring.
		return (stringToFormat.length() > maxLenth) ? new StringBuilder()
				.append(stringToFormat.substring(0, maxLenth - 1)).append("...").toString()
				: stringToFormat;
	}

	public void hideReplayAction() {
		handler.sendEmptyMessage(22); // 隐藏重播按钮
	}

	public void hideCenterBtn() {
		play_center_btn.setVisibility(View.GONE);
	}

	public void showCenterBtn() {
		play_center_btn.setVisibility(View.VISIBLE);
	}

	public void setTogglePlayBtnClickable(boolean clickable) {
		togglePlayBtn.setClickable(clickable);
	}

	public void setVideoHiddenView(final View videoHiddenView) {
		// Toggles a cover view for audio-only playback. While the cover is shown, full screen is
		// disabled on both the button and the player.
		videoHidden.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 声音与视频的切换
				if (isVideoHidden) {
					videoHiddenView.setVisibility(View.GONE);
					videoHidden.setImageResource(R.drawable.sound);
					fullScreenBtn.setEnabled(true);
					player.toggleFullScreenEnable(true);
				} else {
					videoHiddenView.setVisibility(View.VISIBLE);
					videoHidden.setImageResource(R.drawable.video);
					fullScreenBtn.setEnabled(false);
					player.toggleFullScreenEnable(false);
				}
				isVideoHidden = !isVideoHidden;
			}
		});
	}

	public void showVideoHiddenButton(boolean isShow) {
		if (isShow) {
			videoHidden.setVisibility(View.VISIBLE);
		} else {
			videoHidden.setVisibility(View.GONE);
		}
	}
	/**
	 * 功能：点击事件 <br/>
	 * 
	 */
	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The repeat button is shown only when playback is not running, so it leads to message
			// 3, which restarts a completed video.
			if (view.equals(togglePlayBtn) || view.equals(repeat_center_btn)) {
				togglePlayHandle();
			} else if (view.equals(fullScreenBtn)) {
				toggleFullScreen();
			} else if (view.equals(soundToggleBtn)) {
				// Mutes if the stream is audible, otherwise restores the last non-zero level.
				if (getVolume() > 0) {
					setVolume(0);
				} else {
					setVolume(volumeValue);
				}
			} else if (view.equals(videoQualityLabel)) {
				if(isShowQualityList){
					hideQualityList();
				}else{
					showQuatlityList();
				}
				// Flipped right away. On the hide path, onAnimationEnd also sets it to false
				// later.
				isShowQualityList = !isShowQualityList;
			}else if(view.equals(play_center_btn)){
				togglePlayHandle();
			}

		}

	}
	
	/**
	 * Reads player.getVideoLines() on every call, so message 23 must call notifyDataSetChanged
	 * after the lines change.
	 */
	public class StreamLineAdaptor extends BaseAdapter {

		@Override
		public int getCount() {
			return player.getVideoLines().size();
		}

		@Override
		public MediaItemInfo getItem(int position) {
			// An out-of-range position falls back to the first line. Example: with 3 lines,
			// position 5 returns item 0. An empty list throws here, which is why message 23 checks
			// getCount() first.
			return position > player.getVideoLines().size() - 1 ? 
					player.getVideoLines().get(0): player.getVideoLines().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0. Click handling uses the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView label = null;
			if (null == convertView) {
				convertView = new TextView(context);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				label = (TextView)convertView;
				label.setGravity(Gravity.CENTER);
				label.setLayoutParams(params);
			} else {
				label = (TextView)convertView;
			}
			label.setText(getItem(position).getQuality());
			label.setPadding(0,
					dpToPx(12), 0, dpToPx(12));
			// Adapter positions exclude the header, so they compare directly with selectedIndex.
			if (selectedIndex == position) {
				label.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				label.setTextColor(context.getResources().getColor(
						R.color.unselected_line_color));
			}
			return convertView;
		}

	}

	public void setClearnTime(boolean isClearnTime) {
		this.isClearnTime = isClearnTime;
	}
	
	@SuppressLint("HandlerLeak")
	private class MessageHandle extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2: // 隐藏控制器
				Log.e("", "=dawn="+isShowQualityList);
				// With the list open, the hide goes through the animation, whose end also hides
				// the controller. Otherwise the controller is hidden at once.
				if(isShowQualityList){
					hideQualityList();
				}else{
					playView.setVisibility(View.GONE);
				}
				isShowControlView = false;
				break;
			case 12: // 显示控制器
				refreshVolume();
				playView.setVisibility(View.VISIBLE);
				isShowControlView = true;
				break;
			case 7: // 音量变化
				changeVolume(msg.arg1);
				break;
			case 13: // 视频标题
				String title = (String) msg.obj;
				videoTitileLabel.setText(title.trim());
				break;
			case 1: // 切换全屏
				changeScreenMode();
				break;
			case 3: // 播放
				player.setState(3);
				togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
				// A completed video is restarted from the start with the loading view. Otherwise
				// playback resumes.
				if (player.isComplete()) {
					player.showLoadingView();
					player.play();
				} else {
					player.resume();
				}
				play_center_btn.setVisibility(View.GONE);
				repeat_center_btn.setVisibility(View.GONE);
				break;
			case 4: // 暂停
				player.setState(4);
				player.pause();
				// Pausing cancels the auto-hide so the controls stay visible while paused.
				cancelHideControlerDelay();
				togglePlayBtn.setImageResource(R.drawable.player_play_btn);
				play_center_btn.setVisibility(View.VISIBLE);
				repeat_center_btn.setVisibility(View.GONE);
				break;

			case 14: // 播放进度
				int curPosition = msg.arg1;
				int totalDuration = msg.arg2;
				// The max is reset to the duration on every update, so progress and seek positions
				// share the duration's units.
				playProgressBar.setMax(totalDuration);

				// Negative positions show as 0, and isClearnTime forces 0.
				curPosition = (curPosition < 0) ? 0 : curPosition;
				if (isClearnTime) {
					curPosition = 0;
				}

				playProgressBar.setProgress(curPosition);
				currentTimeLabel.setText(Tools.convertTimeFormat(curPosition));

				durationTimeLabel.setText(Tools.convertTimeFormat(totalDuration));
				break;
			case 16: // 显示重播按钮
				play_center_btn.setVisibility(View.GONE);
				repeat_center_btn.setVisibility(View.VISIBLE);
				togglePlayBtn.setImageResource(R.drawable.player_play_btn);
				break;
			case 21: // 全屏按钮可见性
				fullScreenBtn.setVisibility(msg.arg1);
				break;
			case 22: // 隐藏重播按钮
				play_center_btn.setVisibility(View.GONE);
				repeat_center_btn.setVisibility(View.GONE);
				togglePlayBtn.setImageResource(R.drawable.player_stop_btn);
				break;
			case 23: { // 刷新码流列表
				adaptor.notifyDataSetChanged();
				// Skips the label update when there are no lines, because getItem would throw on
				// an empty list.
				if (adaptor.getCount() > 0){
					videoQualityLabel.setText(adaptor.getItem(selectedIndex)
							.getQuality());
				}
				break;
			}
			default:
				break;
			}
		}
	}

}
