/*
 * Shows one video's details and plays it. onCreate reads the title and asset id from the Intent,
 * binds the views, prepares the player and then requests the detail through MovieHttpUtil.
 * VideoNetworkBack receives the parsed MovieDetailReciver, fills the text views and keeps the
 * address list in movieVideo. It then hands off to getOnlineVideoPath, which may ask for
 * confirmation before playVideo queues each non-empty URL and starts from the first.
 * PlayerListener and onKeyDown switch orientation and status-bar tint as the player enters or
 * leaves full screen, while the lifecycle methods pause, resume and stop the player.
 */
package com.ixnevex.cloud.view.jiangxi.movie;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dylan.common.utils.CheckNetwork;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.baiduplayer.listener.BaiduPlayerListener;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_video.MovieDetailReciver;
import com.ixnevex.cloud.view.jiangxi.movie.utils.MovieHttpUtil;
import com.ixnevex.cloud.view.model.arrt.Mp4Address;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;

import java.util.List;

/**
 * 电影页面
 */
public class VideoDetailActivity extends Activity {

	/**
	 * Bound from the layout in initViews, so it is null until setContentView and initViews have
	 * run.
	 */
	private BaiduPlayer player;// 播放器

	/* 视频名称 */
	private TextView cnName;
	/* 视频英文名称 */
	private TextView enName;
	/* 视频人气 */
	private TextView popularity;
	/* 视频简介 */
	private TextView summary;
	/* 人气 */
	private TextView renqi;
	/* 视频中文名称的Intent中的传值 */
	private String cnNameIntent;
	/**
	 * Sent to the detail request; taken from the "assertId" extra, or from "mvId" when that is
	 * null or empty.
	 */
	private String assetId;
	// 视频详情的网络回调
	private VideoNetworkBack videoNetworkBack;
	// 播放器事件监听
	private PlayerListener playerListener = null;
	// 视频数据
	private List<Mp4Address> movieVideo;

	/**
	 * Created first in onCreate; PlayerListener.toggleFullScreen retints through it, so it must
	 * exist before the player can go full screen.
	 */
	private SystemBarTintManager tintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById lookups find nothing
		// without it.
		setContentView(R.layout.yod_activity_video_detail);
		setSystemBarColor();
		// Runs before initPlayer because the buffer caption shows cnNameIntent, and before
		// getVideoDetailInfo because the request needs assetId.
		getIntentInfo();// 获得Intent的数据
		initViews();
		initPlayer();
		// Creates videoNetworkBack, so it has to come before getVideoDetailInfo, which passes that
		// callback to the request.
		initOthers();
		getVideoDetailInfo();
	}

	/* 初始化视频播放器 */
	private void initPlayer() {
		if (player != null) {
			// 设置是否显示主标题的播放按钮
			player.showVideoHiddenButton(false);
			// 设置是否显示 Loading 视图
			player.showLoadingView(false);
			// 注册播放器事件监听
			playerListener = new PlayerListener();
			// The instance is kept in playerListener so finish and onDestroy can unregister the
			// same object.
			player.addEventHandle(playerListener);
			// 初次调用播放器时，先停止播放，清空数据.
			player.stop();
			player.clearData();
			player.resetParam();
			player.getVideoLines().clear();
			// 播放前的缓冲提示图和文字
			player.showBufferTextImage(R.drawable.traveltv_buffer_logo, "即将播放 "
					+ cnNameIntent);
		}
	}

	/**
	 * 播放器状态和生命周期监听
	 */
	class PlayerListener implements BaiduPlayerListener {

		@Override
		public boolean onError(int errortype, int sess) {
			return false;
		}

		@Override
		public void onPrepared() {
		}

		@Override
		public void onCompletion() {
		}

		@Override
		public void OnCompletionWithParam(int code) {
			// Only completion code 307 is handled: it shows the replay button and leaves full
			// screen if needed. Other codes are ignored.
			if (307 == code) {
				player.showReplayActionBtn();
				if (player.isFullScreen()) {
					player.toggleFullScreen();
				}
			}
		}

		@Override
		public void onPlayingBufferCache(int progress) {
		}

		@Override
		public boolean onInfo(int infotype, int code) {

			return false;
		}

		@Override
		public void onNetworkSpeedUpdate(int speed) {
		}

		@Override
		public void onSeekComplete() {
		}

		@Override
		public void toggleFullScreen(boolean isfullscreen) {
			// Entering full screen forces landscape with a transparent status bar; leaving
			// restores portrait and the same red tint set in setSystemBarColor.
			if (isfullscreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				tintManager.setStatusBarTintResource(R.color.transparent);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				tintManager.setStatusBarTintResource(R.color.base_red_color1);
			}
		}
	}

	@Override
	protected void onResume() {
		if (player != null) {
			player.resume();// ***>>> 和 onPause() 成对儿出现
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (player != null) {
			player.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The try lets a failing player call still reach super.onDestroy.
		try {
			if (player != null) {
				player.pause();
				player.destroyTimer();
				player.stop();
			}
			// When finish has already unregistered the listener, it is null here and this step is
			// skipped.
			if (playerListener != null) {
				player.removeEventHandle(playerListener);
				playerListener = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		try {
			// The listener is detached before the player is paused and stopped, and cleared so
			// that onDestroy does not detach it again.
			if (playerListener != null) {
				player.removeEventHandle(playerListener);
				playerListener = null;
			}
			if (player != null) {
				// The clear-time flag is set to true on the way out; playVideo sets it back to
				// false just before play(0).
				player.setClearnTime(true);
				player.destroyTimer();
				player.pause();
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finish();
	}

	private void setSystemBarColor() {
		tintManager = new SystemBarTintManager(this);
		// The translucent status flag exists only from KITKAT (API 19) on, which matches the
		// @TargetApi(19) on setTranslucentStatus.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager.setStatusBarTintEnabled(true);

		// 开启底部虚拟按键颜色
		tintManager.setNavigationBarTintEnabled(true);

		tintManager.setStatusBarTintResource(R.color.base_red_color1);

	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// OR sets the flag and AND with its complement clears it, leaving every other window flag
		// unchanged; the change applies only once passed back through setAttributes.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * assetId may hold the mvId fallback. The result is delivered to videoNetworkBack.
	 */
	private void getVideoDetailInfo() {
		MovieHttpUtil.getVideoDetail(assetId, "", 1, 1, videoNetworkBack,
				new MovieDetailReciver());
	}

	private void initOthers() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		videoNetworkBack = new VideoNetworkBack();
	}

	private void initViews() {

		// 播放器
		player = (BaiduPlayer) findViewById(R.id.video_player);
		// 视频名字
		cnName = (TextView) findViewById(R.id.video_cnName);
		// 视频英文名字
		enName = (TextView) findViewById(R.id.video_enName);
		// 参与人数
		popularity = (TextView) findViewById(R.id.video_popularity);
		// 视频简介
		summary = (TextView) findViewById(R.id.video_summary);
		// 人气
		renqi = (TextView) findViewById(R.id.video_renqi);

	}

	/**
	 * 获得Intent传递过来的cnName和assertId
	 */
	private void getIntentInfo() {
		cnNameIntent = getIntent().getStringExtra("cnName");
		assetId = getIntent().getStringExtra("assertId");
		// 没有assertId时使用mvId
		if (assetId == null || TextUtils.isEmpty(assetId)) {
			// The list adapter sends only "mvId", for example "42" for id 42, so assetId ends up
			// as "42".
			assetId = getIntent().getStringExtra("mvId");
		}
	}

	/**
	 * Failure and otherData do nothing, so a failed request leaves the page with its layout
	 * defaults and nothing is played.
	 */
	class VideoNetworkBack implements LoadNetworkBack<MovieDetailReciver> {

		@Override
		public void Suceess(MovieDetailReciver result) {
			// A null result or a false state skips everything here, including playback.
			if (result != null && result.state) {
				cnName.setText(result.movieData.getTitle());
				// The hit count is shown only when the custom movie block was parsed; renqi is
				// made visible either way.
				if (result.movieData.getAppCustomParams().getMovie() != null) {
					popularity.setText(result.movieData.getHitCount() + "人");
				}
				renqi.setVisibility(View.VISIBLE);
				if (result.movieData.getAppCustomParams().getMovie() != null) {
					enName.setText(result.movieData.getAppCustomParams().getMovie()
							.getEnName());
				}
				summary.setText(result.movieData.getSummary());

				// 视频地址
				if (result.movieData.getVideo() != null
						&& result.movieData.getVideo().getAddresses() != null) {
					// Assigned only when both the video and its addresses exist; otherwise
					// movieVideo keeps its old value (null on the first load) and playVideo plays
					// nothing.
					movieVideo = result.movieData.getVideo().getAddresses();
				}
				// 获取在线视频地址，用来播放
				getOnlineVideoPath();
			}
		}

		@Override
		public void Failure(Object obj) {

		}

		@Override
		public void otherData(String result) {

		}

	}

	private void getOnlineVideoPath() {

		// 判断网络是否是2g,3g
		if (new CheckNetwork(VideoDetailActivity.this).check3GOnly(false, null) == 1) {
			// check3GOnly returning 1 routes through a confirmation dialog; any other value plays
			// at once. Only the positive button calls playVideo, and the negative one just closes
			// the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("您现在处于非Wifi状态").setMessage("是否继续观看视频?");
			builder.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							playVideo();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		} else {
			playVideo();
		}
	}

	/**
	 * 进行视频的播放
	 */
	private void playVideo() {
		if (movieVideo != null) {

			// Entries with an empty URL are skipped and the rest keep their order. For example,
			// addresses [A, "", C] queue A then C, and play(0) starts A.
			for (int i = 0; i < movieVideo.size(); i++) {
				Mp4Address address = movieVideo.get(i);
				if (TextUtils.isEmpty(address.getUrl())) {
					continue;
				}
				MediaItemInfo mediaItem = new MediaItemInfo(address.getTitle(),
						address.getUrl());
				// ***>>> 增加一条播放信息.
				player.addMediaItemInfo(mediaItem);
				// The title caption is set inside the loop, once per queued item, with the same
				// text each time.
				player.showVideoTitleInfo("\t\t\t\t" + cnNameIntent);
			}
			// finish sets the clear-time flag to true; here it goes back to false before playback
			// starts at index 0, the first queued item.
			player.setClearnTime(false);
			player.play(0);
		}
	}

	/**
	 * 手机监听返回键的时候
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// In full screen, Back only leaves full screen and reports the key as handled, so the
		// activity stays open; otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && player != null && player.isFullScreen()) {
			player.toggleFullScreen();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
