/*
 * Shows a live video player above two switchable child panels, one listing channels and one
 * showing a program schedule, and loads a picked channel's streams into the player. A channel pick
 * is debounced through mHandler: it stores the channel id and posts PLAY_CHANNEL one second later.
 * getVideoData then fetches the article, getOnlineVideoPath asks before playing off Wi-Fi, and
 * playVideo hands the article's stream lines to the player. Full-screen changes from the player
 * also travel through mHandler, which hides or shows the surrounding layout and informs the host
 * activity. The lifecycle callbacks pause, resume or restart the player as the fragment is paused,
 * hidden or shown again.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dylan.common.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.appfactory.NewsDetailInvoker;
import com.ixnevex.cloud.baiduplayer.listener.BaiduPlayerListener;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.obj.MediaObj;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.view.interfaces.ChannelCallBack;
import com.ixnevex.cloud.view.interfaces.Playback;
import com.ixnevex.cloud.view.jiangxi.LookUpActivity;
import com.ixnevex.cloud.view.jiangxi.MainActivity;
import com.ixnevex.cloud.view.jiangxi.MoreActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.ArticleItem;
import com.cydelio.model.news.ArticleItemReciver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeLiveFragment extends Fragment  {

	/**
	 * Message code for mHandler that ends the one-second wait after a channel pick and starts
	 * loading that channel.
	 */
	public static final int PLAY_CHANNEL = 1003;
	/**
	 * Message code for mHandler whose obj is the Boolean full-screen flag from the player
	 * listener.
	 */
	public static final int SCREEN_SIZE_CHANGE = 1001;
	  private static final String TAG = "VideoLiveDetialActivity";
	private AceChannelFragment aceChannelFragment;
	private PlayBillFragment playBillFragment;

	private FragmentTransaction transaction;
	@ViewInject(R.id.lin_xuanx)
	private LinearLayout lin_xuanx;
	/**
	 * Maps tab index 0 or 1 to its child fragment; setCurrentFragment fills it lazily and hides
	 * every entry before showing the chosen one.
	 */
	private Map<Integer, Fragment> tabFragments = null;
	@ViewInject(R.id.line)
	private View line;

	/** 用于聚焦 碎片变色 */
	@ViewInject(R.id.tx_aceChannel)
	private TextView tx_aceChannel;
	@ViewInject(R.id.tx_playBill)
	private TextView tx_playBill;
	@ViewInject(R.id.baiduPlayer_layout)
	private RelativeLayout baiduPlayer_layout;
	@ViewInject(R.id.live_title)
	private RelativeLayout liveTitle;

	/**
	 * Stream id of the last picked channel; the channel callback and setVid write it, but loading
	 * uses the id field.
	 */
	private String vid = null;
	private Context mContext = null;

	private View view;

	private MainActivity activity = null;
	private Handler activityHandler = null;

	@ViewInject(R.id.channel_list)
	private PullToRefreshGridView mDragList;// 频道列表
	
	@ViewInject(R.id.content_fragment)
	private FrameLayout content_fragment;
	/**
	 * 播放器
	 */
	public BaiduPlayer baiduPlayer;
	private AudioManager mAudioManager;

	 @ViewInject(R.id.mLoadingIconLayout)
     private RelativeLayout mLoading;
	 private boolean onResumePlay = false;
	 /**
	  * True while no channel pick is waiting. A pick sets it false for the one-second window,
	  * PLAY_CHANNEL sets it back, and the loading steps check it so they stop while a newer pick
	  * is waiting.
	  */
	 private boolean canSend = true;
	 /**
	  * Channel id as text, sent to getArticleById; a later pick within the waiting window
	  * overwrites it, so the last pick wins.
	  */
	 private String id;
	 /**
	  * Article of the current channel; its title and video JSON feed playVideo.
	  */
	 private ArticleItem articleItem;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ffragment_home_live, container, false);
		// Must come first: it fills every ViewInject field and binds the OnClick method, and the
		// lines below use those fields.
		ViewUtils.inject(this, view);
		mLoading.setVisibility(View.GONE);
		// initVideo needs the inflated view stored above to find the player.
		initVideo();
		initViews();
		return view;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@SuppressLint("UseSparseArrays")
	private void initViews() {

		activity = (MainActivity) getActivity();

		// mHandler sends 0 to this handler when the player goes full screen and 1 when it leaves
		// it.
		activityHandler = activity.handler;

		mContext = getContext();
		
		tabFragments = new HashMap<Integer, Fragment>();

		// Holds null at this point; setCurrentFragment(0) below creates the channel panel and
		// replaces this entry.
		tabFragments.put(0, aceChannelFragment);
		tx_aceChannel.setOnClickListener(new OnClickForFragmentListener());
		tx_playBill.setOnClickListener(new OnClickForFragmentListener());

		// Must run before setCall below, since this call is what creates aceChannelFragment.
		setCurrentFragment(0);
		
		aceChannelFragment.setCall(new ChannelCallBack() {
			
			@Override
			public void call(int channelId, String channelVid) {
				
				// Debounce example: picks of channel 5 at 0 ms and channel 7 at 400 ms both
				// overwrite id, but only the first posts PLAY_CHANNEL, so at 1000 ms channel 7 is
				// loaded.
				id = channelId+"";
				vid = channelVid;
				if (canSend) {
					canSend = false;
					// Stops the current stream at once and shows the pending-play image while the
					// wait runs.
					if (baiduPlayer != null) {
						baiduPlayer.stop();
						baiduPlayer.setErrorViewVisible(View.GONE);
						baiduPlayer.showBufferTextImage(R.drawable.traveltv_buffer_logo, "即将播放 ");
					}
					mHandler.sendEmptyMessageDelayed(PLAY_CHANNEL, 1000);
				}
			}
		});
		 
	}
	/**
	 * 初始化视频播放工具
	 */
    private void initVideo() {
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		}

		int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 音量为0时调到5
		if (volume == 0) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		}
		// The manager is dropped after this one use, so each call to initVideo fetches the service
		// again.
		mAudioManager = null;
		
		// Any exception here is swallowed, and the rest of the player setup after the failing step
		// is skipped.
		try{

			baiduPlayer = (BaiduPlayer) view.findViewById(R.id.baiduPlayer);
			baiduPlayer.showVideoHiddenButton(false);
			baiduPlayer.showLoadingView(false);
			baiduPlayer.showBufferTextImage(R.drawable.traveltv_buffer_logo,
					"即将播放 ");
			baiduPlayer.addEventHandle(new BaiduPlayerListener() {

			
				@Override
				public void onSeekComplete() {
					
				}

				@Override
				public void onPrepared() {
					Log.i(TAG, "onPrepared-->");
					// When a program with start and end times is set, playback joins it where it
					// is now: with start at 10:00:00 and now at 10:02:30, it seeks to 150000 /
					// 1000 = 150 seconds and locks the seek bar.
					if (mediaObj != null) {
						long now = System.currentTimeMillis();
						if(now>mediaObj.getStartTime()&&now<mediaObj.getEndTime()){
							baiduPlayer.seekTo((now - mediaObj.getStartTime())/1000);
							baiduPlayer.setSeekBarEnable(false);
						}
					}
					
					Log.i(TAG, "onPrepared--> "+baiduPlayer.getHeight());
					
				   
				}

				@Override
				public void onPlayingBufferCache(int percent) {
					Log.i(TAG, "onPlayingBufferCache-->");
					
				}

				@Override
				public void onNetworkSpeedUpdate(int speed) {
					Log.i(TAG, "onNetworkSpeedUpdate-->");
					
				}

				@Override
				public boolean onInfo(int what, int extra) {
					return false;
				}

				@Override
				public boolean onError(int what, int extra) {
					Log.i(TAG, "onError-->");
				
					return false;
				}

				@Override
				public void OnCompletionWithParam(int param) {
					Log.i(TAG, "OnCompletionWithParam-->");
					// For completion code 307 the player shows its replay button and leaves full
					// screen.
					if(307 == param){
						baiduPlayer.showReplayActionBtn();
						if(baiduPlayer.isFullScreen()){
							baiduPlayer.toggleFullScreen();
						}
					}
				}

				@Override
				public void onCompletion() {
				}

				@Override
				public void toggleFullScreen(boolean isFullScreen) {
					// Remembered so onResume can toggle the player when the last reported state
					// was full screen.
					fullScreen = isFullScreen;
					if(isFullScreen){
						line.setVisibility(View.GONE);
					}else{
						line.setVisibility(View.VISIBLE);
					}
					// Layout changes are posted to mHandler rather than made here; the handler
					// hides or shows the title, tab row and panels.
					Message msg = new Message();
                    msg.what = SCREEN_SIZE_CHANGE;
                    msg.obj = isFullScreen;
                    mHandler.sendMessage(msg);
				}
			});
		
		}catch(Exception e){
			
		}

	}
	

    /**
     * Loads the article for the channel in id asynchronously; only a success with state true moves
     * on to getOnlineVideoPath, and only while no newer pick is waiting.
     */
    public void getVideoData() {
		
		NewsDetailInvoker newsDetailInvoker = new NewsDetailInvoker(
				new DataInvokeCallBack<ArticleItemReciver>() {

					@Override
					public void success(ArticleItemReciver data) {

						if (data.state) {
							articleItem = null;
							articleItem = data.articleItem;

							if (canSend) {
								getOnlineVideoPath();
							}
						} else {
							// A failed state shows the player's error view; a fault reported
							// through fault() is only logged.
							baiduPlayer.setErrorViewVisible(View.VISIBLE);
						}
					}

					@Override
					public void fault(Object data) {
						Log.e("", "==eea==1  " + data.toString());
					}
				});

		newsDetailInvoker.getArticleById(id, null);
	}


	/**
	 * 点击事件监听器
	 * 
	 * @ClassName: OnClickForFragmentListener
	 * @Description: 点击事件监听器
	 */
	class OnClickForFragmentListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A view id other than the two tabs leaves tab at 0, which shows the channel panel.
			int tab = 0;
			switch (v.getId()) {
			case R.id.tx_aceChannel:
				tab = 0;
				changeColorAndBackGround(tx_aceChannel);
				break;
			case R.id.tx_playBill:
				tab = 1;
				changeColorAndBackGround(tx_playBill);
				break;
			}
			setCurrentFragment(tab);
		}
	}


	@Override
	public void onDestroy() {
		Log.e("", "==haha==>onDestroy");
		// A channel pick still waiting for its second loads nothing after this.
		mHandler.removeMessages(PLAY_CHANNEL);
		  if (baiduPlayer != null ) {
		    	baiduPlayer.stop();
		    }
		// Drops the map so the child fragments are no longer referenced from it.
		if (tabFragments != null) {
			tabFragments = null;
		}
		super.onDestroy();
	}


	      private MediaObj mediaObj;
		
		/**
		 * check3GOnly returning 1 is treated as a non-Wi-Fi connection: playback waits for the
		 * dialog's yes, and no leaves the player stopped. Any other result plays right away, but
		 * only while no newer pick is waiting.
		 */
		private void getOnlineVideoPath() {
			
			// 判断是否3G或流量
			CheckNetwork checkNetwork = new CheckNetwork(mContext);
			int netWorkType = checkNetwork.check3GOnly(false, null);
			if (netWorkType == 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("您现在处于非Wifi状态").setMessage("是否继续观看视频?");
				builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
					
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
			} else if(canSend){ 
				playVideo();
			}
		}
		/**
		 * Builds the player's line list from the article's video JSON, whose "android" array holds
		 * entries with "title" and "liveStream"; each entry becomes one MediaItemInfo.
		 */
		private void playVideo(){
			
			try {
				
			
			List<MediaItemInfo> itemInfos = new ArrayList<MediaItemInfo>();
			// Lines still held (another answered ask played them) go first, so play(0) starts
			// these.
			baiduPlayer.clearData();

			baiduPlayer.showVideoTitleInfo(articleItem.getTitle());
			JSONObject jsonObject = new JSONObject(articleItem.getVideo());
			JSONArray lines = jsonObject.optJSONArray("android");
			
			for (int i = 0; i < lines.length(); i++) {
				// Returns without playing while a channel pick is waiting, as when the dialog's
				// yes is pressed after a newer pick.
				if(!canSend)
					return;
				
				JSONObject entry = lines.optJSONObject(i);
				
				String title = entry.optString("title");
				String liveStream = entry.optString("liveStream");
				Log.e("", "==videourl===" + liveStream);
				MediaItemInfo videoItemInfo = new MediaItemInfo(title, liveStream);
				itemInfos.add(videoItemInfo);
				baiduPlayer.addMediaItemInfo(videoItemInfo);
			}
		
				
			if(!canSend)
				return;
			
			if (baiduPlayer.getVideoLines().size() > 0) {

				baiduPlayer.hideCenterBtn();
				baiduPlayer.hideReplayActionBtn();
				if(canSend){
					baiduPlayer.play(0);
					
				}
			}

			} catch (Exception e) {
				// Any failure, such as malformed video JSON or a missing "android" array (a null
				// lines array), shows the error view instead of playing.
				e.printStackTrace();
				if (baiduPlayer != null) {
					baiduPlayer.setErrorViewVisible(View.VISIBLE);
				}

			}
		
		}
	   
			
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the player receives the configuration changes this fragment gets.
		baiduPlayer.onConfigurationChanged(newConfig);
		Log.e("", "onConfigurationChanged===newConfig=="+newConfig.orientation);
	}


	/**
	 * 设置当前的Fragment
	 * 
	 * @param index
	 *            对应不同的fragment
	 */
	public void setCurrentFragment(int index) {

		// Adds the chosen child on its first use, hides all known children, then shows the chosen
		// one, so a single panel is visible; only indexes 0 and 1 have panels.
		// commitAllowingStateLoss lets the commit run even after the host state has been saved.
		transaction = getChildFragmentManager().beginTransaction();
		switch (index) {
		case 0:
			if (aceChannelFragment == null) {
				aceChannelFragment = new AceChannelFragment();
				transaction.add(R.id.content_fragment, aceChannelFragment);
				tabFragments.put(0, aceChannelFragment);
			}
			break;
		case 1:
			if (playBillFragment == null) {
				playBillFragment = new PlayBillFragment();
				transaction.add(R.id.content_fragment, playBillFragment);
				tabFragments.put(1, playBillFragment);
				
				// The schedule's time callback has an empty body, so schedule times picked there
				// do not change playback here.
				playBillFragment.setBack(new Playback() {
					
					@Override
					public void backTime(long start_time, long end_time) {
					}
				});
			}
			break;
		}

		for (Integer key : tabFragments.keySet()) { 
			transaction.hide(tabFragments.get(key));
		}
		
		transaction.show(tabFragments.get(index));
		transaction.commitAllowingStateLoss();
	}
	
	// 改变颜色和背景颜色
	public void changeColorAndBackGround(TextView textView) {

		// Resets both tabs to the same text color and white underline, then gives only the passed
		// tab the red underline.
		tx_aceChannel.setTextColor(getResources().getColor(
				R.color.new_bottom_zi1));
		changeDrawable(R.drawable.white_line, tx_aceChannel);

		tx_playBill.setTextColor(getResources().getColor(
				R.color.new_bottom_zi1));
		changeDrawable(R.drawable.white_line, tx_playBill);

		changeDrawable(R.drawable.red_line, textView);

	}


	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCREEN_SIZE_CHANGE:
				// 视频全屏时隐藏以下布局
				boolean isFull = (Boolean) msg.obj;
				activity.setHideTable(isFull);
				Log.e("", "====PAUSE_VIDEO==1==" + baiduPlayer.getState());
				if (isFull) {
					liveTitle.setVisibility(View.GONE);
					lin_xuanx.setVisibility(View.GONE);
					content_fragment.setVisibility(View.GONE);
					activityHandler.sendEmptyMessage(0);
					baiduPlayer.hideReplayActionBtn();
				} else {
					liveTitle.setVisibility(View.VISIBLE);
					lin_xuanx.setVisibility(View.VISIBLE);
					content_fragment.setVisibility(View.VISIBLE);
					activityHandler.sendEmptyMessage(1);
					baiduPlayer.hideReplayActionBtn();
				}
				break;
				
			case PLAY_CHANNEL:
				// Reopens picks before loading, so a later pick starts a new one-second wait.
				canSend = true;
				getVideoData();
				break;
			}
		};
	};

	/**
	 * 图片变色
	 * 
	 * @param imageid
	 * @param textView
	 */
	private void changeDrawable(int imageid, TextView textView) {
		Drawable icon = getResources().getDrawable(imageid);
		// setCompoundDrawables draws the drawable at its own bounds, so they are set to its
		// minimum size first; the icon goes below the text as an underline.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		textView.setCompoundDrawables(null, null, null, icon);
	}
	/**
	 * Bound by ViewUtils.inject in onCreateView; the search and more buttons each open their own
	 * screen.
	 */
	@OnClick({ R.id.titleMore, R.id.searchBtn})
	protected void onTitleButonClick(View view) {

		switch (view.getId()) {
		case R.id.searchBtn:
			Utils.ToIntent(getActivity(), LookUpActivity.class);
			break;
		case R.id.titleMore:
			Utils.ToIntent(getActivity(), MoreActivity.class);
			break;

		}
	}
	@Override
	public void onResume() {
		Log.e("", "=bp===onResume==     isCompletion:  " + baiduPlayer.isComplete());
		Log.e("", "=bp1===onResume==    "+activity.isLivePosition());
		if (activity.isLivePosition()) {
			onResumePlay = true;
			baiduPlayer.play(0);
			baiduPlayer.hideReplayActionBtn();
			onResumePlay = true;
		}
		// Toggles the player once when the last listener callback reported full screen.
		if(fullScreen){
			baiduPlayer.toggleFullScreen();
		}
		super.onResume();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.e("", "=bp===onHiddenChanged==     isCompletion:  " + baiduPlayer.isComplete());

		if (hidden && baiduPlayer != null) {
			onResumePlay = false;
			baiduPlayer.pause();

		} else if (!hidden && baiduPlayer != null) {
			// Skipped when onResume already started playback; otherwise a completed stream is
			// played and an unfinished one resumed.
			if (onResumePlay) {
				return;
			}
			if (baiduPlayer.isComplete()) {
				baiduPlayer.play();
			} else {
				baiduPlayer.resume();
			}
			baiduPlayer.hideReplayActionBtn();
		}
	}
	

	@Override
	public void onPause() {
		Log.e("", "=bp===onPause ==     isCompletion:  " + baiduPlayer.isComplete());

		if (baiduPlayer != null) {

			baiduPlayer.pause();
		}
		super.onPause();

	}
	/**
	 * Last full-screen state reported by the player listener; read by onResume.
	 */
	private boolean fullScreen;
}
