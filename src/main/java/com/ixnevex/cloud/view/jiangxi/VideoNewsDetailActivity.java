/*
 * Shows one video article: it reads the content id and an optional resume time from the launching
 * intent, logs a view hit, fetches the article's metadata, fills in the title, date and comment
 * count, and plays the article's video addresses in the BaiduPlayer. onCreate must run
 * initBaseData, which sets id and positionTime, before initOther, which requests the data by that
 * id. The loaded meta field is shared state: until it arrives, the share, comment, collect and
 * history actions only toast or do nothing. Two tabs switch between a related-videos fragment and
 * a comment fragment, both kept in a map. finish stores the playback position as an hh:mm:ss
 * history record.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dylan.common.utils.CheckNetwork;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.appfactory.CommentPublishInvoker;
import com.ixnevex.cloud.baiduplayer.listener.BaiduPlayerListener;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.obj.MediaObj;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;
import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.jiangxi.fragment.VideoCommentFragment;
import com.ixnevex.cloud.view.jiangxi.fragment.VideoCorrelationFragment;
import com.ixnevex.cloud.view.model.Hit;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.model.arrt.MetaReciver;
import com.ixnevex.cloud.view.model.arrt.Mp4Address;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.ShareUtils;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.device.DeviceInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.dalbetix.SocialShareControl;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_videonews_detail)
public class VideoNewsDetailActivity extends FragmentActivity {
	
	private boolean isNightMode=false;
	
	@ViewInject(R.id.video_title)
	private TextView video_title;
	
	@ViewInject(R.id.video_desc)
	private TextView video_desc;
	
	@ViewInject(R.id.comments_count)
	private TextView comments_count;
	
	@ViewInject(R.id.lin_btn)
	private LinearLayout lin_btn;
	
	@ViewInject(R.id.to_shouc)
	private ImageView collectImag;
	
	@ViewInject(R.id.lin_scrollview)
	private ScrollView lin_scrollview;
	
	@ViewInject(R.id.viewline)
	private View viewline;
	
	@ViewInject(R.id.baiduPlayer)
	private BaiduPlayer baiduPlayer;

	private String id;
	@ViewInject(R.id.xuanji_new)
	private TextView xuanji_new;
	@ViewInject(R.id.xiangqing_new)
	private TextView xiangqing_new;
	private VideoCorrelationFragment videoSelectionFragment;
	private VideoCommentFragment videoCommentFragment;
	
	@SuppressLint("UseSparseArrays") private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>(); 
	
	private FragmentTransaction transaction;

	private MediaObj mediaObj;
	
	@ViewInject(R.id.comment_edit)
	private EditText comment_edit;
	
	@ViewInject(R.id.img_share)
	private ImageView mShare;
	
	private MyBaiduPlayerListener myBaiduPlayerListener;
	/**
	 * Resume point in seconds for playVideo, taken from historyTime minus 2; zero means start from
	 * the beginning.
	 */
	private int positionTime=0;
	/**
	 * Resume time from the intent in hh:mm:ss form, the same form parseTime writes into the
	 * history record.
	 */
	private String historyTime=null;
	/**
	 * Sets or clears the translucent status bar flag on this window. onCreate calls it only on
	 * KitKat and later, where the flag exists.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	private SystemBarTintManager tintManager;
	
    /**
     * Set to true again when a comment is refused because no user is logged in, and cleared after
     * a comment is submitted with Enter.
     */
    public boolean toComent =true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Sensor orientation is requested first; the branch below then locks to whatever
		// orientation the configuration reports at startup.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        
        tintManager = new SystemBarTintManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);       
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
        
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        // Order matters here: id must be set before initOther calls getVideoData, and width must
        // be measured in setupNewsDetailActivity before the underline drawables are built.
        initBaseData();
		setupNewsDetailActivity();
        initOther();
	}

	
	/**
	 * 根据传入的contentid,获取数据,用于数据请求
	 */
	public void initBaseData(){
		// contentid is the article id used for the hit record, the article request, the comments
		// and the collection and history rows.
		Intent	intent = getIntent();
		id = intent.getStringExtra("contentid");
		historyTime = intent.getStringExtra("historyTime");
		
		if(historyTime!=null){
			// The resume point is moved back 2 seconds. For example "00:01:30" gives 90 - 2 = 88.
			// This runs outside the try below, so a malformed historyTime throws out of onCreate.
			positionTime=parseTimeToPosition(historyTime)-2;
		}
		if (mAudioManager==null) {
			mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		}
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// If the music stream is muted, its volume is raised to 5 so the video is audible. The
		// manager reference is then dropped, and the field stays null afterwards.
		if(currentVolume==0){
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		}
		mAudioManager=null;

		DbUtils db = Utils.createDataBase(this);
		try {
			String timestamp = String.valueOf(System.currentTimeMillis()/1000);
			// One hit record as a JSON object string, with category "1", type "5" and the current
			// time in Unix seconds.
			final String hitJson = "{\"article_id\":\""+id+"\",\"category\":\""+"1"
					+"\",\"nid\":\""+AppConfig.nid
					+"\",\"timestamp\":\""+timestamp
					+"\",\"type\":\""+"5"+"\"}";
			Hit hit = new Hit(hitJson);
			// The hit is saved before createTableIfNotExist is called, so this relies on
			// saveOrUpdate creating the table itself when it is missing.
			db.saveOrUpdate(hit);
			db.createTableIfNotExist(Hit.class);

			List<Hit> list = db.findAll(Hit.class);

			// Hits are batched: once 5 or more are stored, the table is emptied and every stored
			// record is sent in one request. list holds at least 5 items here, so there is always
			// a trailing comma for deleteCharAt to remove. For example, five records a..e become
			// "[a,b,c,d,e]".
			if(list.size() >=5) {
				db.deleteAll(Hit.class);
				StringBuffer buffer = new StringBuffer();
				buffer.append("[");
				for(Hit stored:list){
					buffer.append(stored.getInfo());
					buffer.append(",");
				}
				buffer.deleteCharAt(buffer.length()-1);
				buffer.append("]");
				DataInvokeUtil.getHit(DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server(),buffer.toString());
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.close();
		}
	
	}
	/**
	 * Wires the comment input, measures the screen width for the tab underlines, and draws the
	 * initial tab state (first tab red, second white) before initVideo registers the player
	 * listener.
	 */
	public void setupNewsDetailActivity(){
		comment_edit.setOnKeyListener(onKeyListener);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels; 
		redLine = getRedLine();
		whiteLine = getWhiteLine();
		setUnderline(redLine, xuanji_new);
		setUnderline(whiteLine, xiangqing_new);
		
		initVideo();
		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(meta!=null){
					String description;
					// The share text is the summary, falling back to the title when the summary is
					// empty or is the literal string "null". Sharing is a no-op until meta has
					// loaded.
					if(!TextUtils.isEmpty(meta.getSummary())&&!meta.getSummary().equals("null")){
						description = meta.getSummary();
					}else {
						description=meta.getTitle();
					}
					ShareUtils.showShare(VideoNewsDetailActivity.this, mShare, false, null,description,meta.getUrl(), meta.getLogo(), meta.getTitle(), meta.getUrl(), meta.getLogo());
				}

			}
		});
		
	}
	
	@OnClick({R.id.returns})
	 public void onclick(View view){
		switch (view.getId()) {
		case R.id.returns:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Adds the related-videos fragment under key 0 and commits it. Because videoSelectionFragment
	 * is no longer null, setCurrentFragment(0) only hides and shows and does not add it a second
	 * time.
	 */
	public void initOther() {
		transaction = getSupportFragmentManager().beginTransaction();
		videoSelectionFragment = new VideoCorrelationFragment();
		transaction.add(R.id.content_fragment, videoSelectionFragment);
		transaction.commit();
		fragments.put(0, videoSelectionFragment);	
		setCurrentFragment(0);
		
		mediaObj = null;
		
		// Stops the player and clears its data, items and lines, so items added later by playVideo
		// start from an empty list.
		if (null != baiduPlayer) {
			baiduPlayer.stop();
			baiduPlayer.showVideoHiddenButton(true);
		}
		
		baiduPlayer.clearData();
		baiduPlayer.resetParam();
		baiduPlayer.getVideoLines().clear();
		
		xuanji_new.setOnClickListener(new OnClickForFragmentListener());
		xiangqing_new.setOnClickListener(new OnClickForFragmentListener());
		try {
			// Shows the buffering banner with the intent's title. If that call throws, it retries
			// with no title.
			baiduPlayer.showBufferTextImage(R.drawable.traveltv_buffer_logo, "即将播放 "+getIntent().getStringExtra("title"));
		} catch (Exception e) {
			baiduPlayer.showBufferTextImage(R.drawable.traveltv_buffer_logo, "即将播放 ");
		}
		
		try {
			// Starts the asynchronous article request. Playback begins only from its success
			// callback.
			getVideoData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Registers a fresh listener. Any exception from the player is swallowed, and then no listener
	 * is attached.
	 */
	private void initVideo(){
		try {
			baiduPlayer.showLoadingView(false);
			myBaiduPlayerListener = null;
			myBaiduPlayerListener = new MyBaiduPlayerListener();
			baiduPlayer.addEventHandle(myBaiduPlayerListener);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onPause() {
		if (null != baiduPlayer) {
			baiduPlayer.pause();
		}
		super.onPause();
		// Hides the soft keyboard whenever the screen loses focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(comment_edit.getWindowToken(), 0);
	}
	
	 @Override
	public void onBackPressed(){
		super.onBackPressed();
	  }
	 
	/**
	 * Releases the player's timer and playback, unregisters the listener and nulls the handler so
	 * pending messages are no longer handled.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (null != baiduPlayer) {
				baiduPlayer.destroyTimer();
				baiduPlayer.pause();
				baiduPlayer.stop();
			}
			if (null != mediaObj) {
				mediaObj = null;
			}
			if (fragments != null) {
				fragments = null;
			}
			if(null != myBaiduPlayerListener){
				baiduPlayer.removeEventHandle(myBaiduPlayerListener);
				myBaiduPlayerListener = null;
			}
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler = null;
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		baiduPlayer.setClearnTime(true);
		if (null != meta) {
			Utils.delectformDB(getApplicationContext(), id, Utils.HISTORY);
			Utils.insterIntoDB(getApplicationContext(),Integer.parseInt(id),Integer.parseInt(meta.getType()), meta.getTitle(), meta.getLogo(), meta.getUrl(), null,parseTime(baiduPlayer.getCurrentPosition()), Utils.HISTORY);
		}
		
		if (null != baiduPlayer) {
			baiduPlayer.destroyTimer();
			baiduPlayer.pause();
			baiduPlayer.stop();
		}
		if (null != myBaiduPlayerListener) {
			baiduPlayer.removeEventHandle(myBaiduPlayerListener);
			myBaiduPlayerListener = null;
		}

		super.finish();
	}
	
	@Override
	protected void onResume() {
		// Collection state is reloaded from the database on each resume, so changes made elsewhere
		// show up. This only happens for logged-in users.
		if (UserInfo.isLogin(this)) {
			isCollected = Utils.lookUpformDB(getApplicationContext(), id, Utils.COLLECTION);
			setCollectState(isCollected);
		}
		
		if (null != baiduPlayer) {
			// When the player reports state 4 it is kept paused; in any other state, playback
			// resumes.
			if (4 == baiduPlayer.getState()) {
				baiduPlayer.pause();
			} else {
				baiduPlayer.resume();
			}
		}
		
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The scroll area holding the tabs and details takes no space in landscape, which leaves
		// the screen to the player.
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			lin_scrollview.setVisibility(View.GONE);
		}else {
			lin_scrollview.setVisibility(View.VISIBLE);
		}
		Log.e("", "newConfig========="+newConfig.orientation+"=====2===1");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = true;
		// Back while in fullscreen only leaves fullscreen and consumes the key. Otherwise the
		// default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && null != baiduPlayer && baiduPlayer.isFullScreen()) {
			baiduPlayer.toggleFullScreen();
		} else {
			retVal = super.onKeyDown(keyCode, event);
		}
		return retVal;
	}
	 
	//设置Fragmnet
	public void setCurrentFragment(int num){
		transaction = getSupportFragmentManager().beginTransaction();
		switch (num) {
		case 0:
			if (videoSelectionFragment == null) {
				videoSelectionFragment = new VideoCorrelationFragment();
				transaction.add(R.id.content_fragment, videoSelectionFragment);
				fragments.put(0, videoSelectionFragment);
			}
			break;
		case 1:
			if (videoCommentFragment == null) {
				videoCommentFragment = new VideoCommentFragment();
				transaction.add(R.id.content_fragment, videoCommentFragment);
				fragments.put(1, videoCommentFragment);
			}
			break;
		}
		
		for (Integer key : fragments.keySet()) {
			transaction.hide(fragments.get(key));
		}
		
		transaction.show(fragments.get(num));
		transaction.commitAllowingStateLoss();
	}
	
	private Meta meta;
	
	public Meta getNewsContent() {
		return meta;
	}

	public void setNewsContent(Meta meta) {
		this.meta = meta;
	}
	
	//切换选中标签的文字颜色和下划线
	public void changeColorAndBackGround(TextView textview) {
		xuanji_new.setTextColor(getResources().getColor(R.color.new_bottom_zi1));
		setUnderline(whiteLine, xuanji_new);
		xiangqing_new.setTextColor(getResources().getColor(R.color.new_bottom_zi1));
		setUnderline(whiteLine, xiangqing_new);
		textview.setTextColor(getResources().getColor(R.color.new_bottom_zi2));
		setUnderline(redLine, textview);
	}
	
	private GradientDrawable redLine=null;
	private GradientDrawable whiteLine=null;
	private void setUnderline(GradientDrawable gradientDrawable, TextView textView) {
		// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
		// size first. Without that, the underline would have zero size.
		gradientDrawable.setBounds(0, 0, gradientDrawable.getMinimumWidth(), gradientDrawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, null, gradientDrawable);
	}
	
	//实现dip2px
	public int dpToPx(float dpValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 3dp at density 1.5
		// gives 4.5 + 0.5 = 5.
		float scale = getBaseContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	//实现全屏功能
	public void full(Activity activity, boolean enable) {
		// Enabling sets the fullscreen flag and lets the layout extend past the screen
		// decorations. Disabling clears both flags.
		if (enable) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(lp);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
			attr.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(attr);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
	//控制Fragment的点击方法
	class OnClickForFragmentListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Maps the clicked tab to a fragment index and highlights it. Any other id falls back
			// to index 0.
			int num = 0;
			switch (view.getId()) {
			case R.id.xuanji_new:
				num = 0;
				changeColorAndBackGround(xuanji_new);
				break;
			case R.id.xiangqing_new:
				num = 1;
				changeColorAndBackGround(xiangqing_new);
				break;
			}
			setCurrentFragment(num);
		}
	}
	
	/**
	 * Debounce for the collect button. It is cleared on click and set back by handler message 10
	 * two seconds later.
	 */
	private boolean canClick = true;
	
	private View.OnKeyListener onKeyListener =new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			   // Only the Enter key-down submits. It hides the keyboard, trims the text and
			   // refuses empty input. Enter is consumed in both cases; all other keys return false
			   // so the EditText handles them normally.
			   if ((keyCode == KeyEvent.KEYCODE_ENTER)
		               && (event.getAction() == KeyEvent.ACTION_DOWN)) {  
		          // 回车发送评论
		    	   InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		            if (imm.isActive()) {  
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);   
		            }
		            
		            mContent = comment_edit.getText().toString().trim();
		            
		            if (mContent.length()<1) {
		            	Toast.makeText(VideoNewsDetailActivity.this,"请输入评论内容",Toast.LENGTH_SHORT).show();
						return true;
		            }else {
		            	addComments(mContent);
		            	if(toComent ){
		            		toComent =false;
		            	}
					}
		        return true;  
		       }  
		       return false;  
			}
	 };
	 
	 private String mContent=null;
	 /**
	  * Publishing needs a logged-in user and loaded meta. Otherwise it opens the login screen or
	  * shows a toast, and the typed text is kept. On the publish path the input is cleared before
	  * the request is sent.
	  */
	 private void addComments(String content){
		 final	UserInfo userInfo = UserInfo.getUserInfo(this);
			if (!UserInfo.isLogin(this) ) {
				toComent =true;
				Utils.Toast(this, "请登录账号");
				Utils.ToIntent(this, LoginActivity.class);
			} else if (meta == null) {
				Utils.Toast(this, "数据加载不成功...");
			} else {
				comment_edit.setText("");
				CommentPublishInvoker commentPublishInvoker = new CommentPublishInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
					@Override
					public void success(BaseMessageReciver data) {
						if (data.state) {
							Utils.Toast(VideoNewsDetailActivity.this, "评论成功");
						 // The counter text ends with one character, "评". Dropping that last
						 // character leaves the number, which is then incremented. For example
						 // "12评" becomes 13 and shows "13评".
						 comments_count.setText((Integer.parseInt(comments_count.getText().toString().substring(0,comments_count.length()-1))+1)+"评");
							// Refreshes the comment list only if the comments tab has been opened,
							// since the fragment is created lazily.
							if (videoCommentFragment != null) {
								videoCommentFragment.requestCommentListNew();
							}
						} else {
							// If the server rejects the comment, its error description is shown,
							// with a default message as the fallback.
							JSONObject error = data.orginData.optJSONObject("error");
							Utils.Toast(VideoNewsDetailActivity.this, error.optString("description", "发表评论失败！"));
						}
					}

					@Override
					public void fault(Object data) {
						Utils.Toast(VideoNewsDetailActivity.this, "评论失败");
					}
					
				});
				commentPublishInvoker.publishComment(userInfo.getAvatar(), id, userInfo.getUserid(), userInfo.getNickname(), content, meta.getCatname()+"");
			}
	 }
	 
	 @OnClick(R.id.img_comment)
	 void commentList(View v){
		if(meta==null){
			Utils.Toast(this, "数据加载不成功...");
		}else if(TextUtils.isEmpty(id)){
			Utils.Toast(this, "数据加载不成功...");
		}else{
			Intent	intent = new Intent(this,CommentListActivity.class);
			intent.putExtra("topicId", id);
			startActivity(intent);
		}
	 }

	public String getTopicId() {
		return id;
	}

	public void setTopicId(String topicId) {
		this.id = topicId;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands activity results to the social share library so it can finish share flows it
		// started.
		SocialShareControl.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * 根据网络状态决定是否播放视频
	 */
	private void getOnlineVideoPath() {
		// A status of 1 from check3GOnly asks the user before playing, with a prompt saying the
		// device is not on Wi-Fi. Answering no leaves the video unplayed. Any other status plays
		// at once.
		int networkStatus = new CheckNetwork(this).check3GOnly(false, null);
		if (networkStatus == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("您现在处于非Wifi状态").setMessage("是否继续观看视频?");
			builder.setPositiveButton("是",  new DialogInterface.OnClickListener() {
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
		}else {
			playVideo();
		}
	}
	/**
	 * 调用播放器开始播放
	 */
	private void playVideo() {
		// meta and its video are non-null here, because the only caller path checks
		// meta.getVideo() after meta is set.
		List<Mp4Address> mp4Address = meta.getVideo().getAddresses();
		if(mp4Address==null){
			return;
		}
		
		if (mp4Address ==null||mp4Address.size()<1) {
			return;
		}
		
		// Each address becomes one playlist item. The title overlay is set inside the loop, so it
		// is re-sent once per item with the same text.
		for (int i=0;i<mp4Address.size();i++) {
			Mp4Address address = mp4Address.get(i);
			SubMediaInfo itemInfo = new SubMediaInfo(address.getTitle(),address.getUrl());
			baiduPlayer.addMediaItemInfo(itemInfo);
			baiduPlayer.showVideoTitleInfo("\t\t\t\t"+meta.getTitle());
		}
		baiduPlayer.setClearnTime(false);
		baiduPlayer.play(0);
		// Seeks only when the resume point is above 2 seconds. A saved "00:00:04" gives 4 - 2 = 2,
		// so playback starts at 0; "00:01:30" gives 88 and seeks there.
		if(positionTime>2){
			baiduPlayer.seekTo(positionTime);
		}
	}
	/**
	 * A playlist item with an extra data string, which CompareLineQuality reads to get a bitrate.
	 */
	class SubMediaInfo extends MediaItemInfo {
		public String data;
		public SubMediaInfo(String title, String url) {
			super(title, url);
		}
	}
	
	private AudioManager mAudioManager =null;
	/**
	 * Runs on the main thread. Message 10 re-enables the collect button and message 1000 hides the
	 * player controls.
	 */
	protected Handler handler =new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				canClick =true;
				break;
			case 1000:
				baiduPlayer.hideControlerView();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 获取视频播放数据
	 */
	@SuppressWarnings("unused")
	public void getVideoData() {
		// Requests the article by id. On success it stores meta, fills the header and starts
		// playback when the article has a video. Failures and other data are ignored, so the
		// screen stays in its loading state.
		DataInvokeUtil.getArticleById(id, null,1,1, new LoadNetworkBack<MetaReciver>(){

			@Override
			public void Suceess(MetaReciver result) {
				if (result.state) {
					meta = result.meta;
					
					baiduPlayer.setVideoHidden_BG(meta.getLogo());
					comments_count.setText(meta.getCommentCount()+"评");
					video_title.setText(meta.getTitle());
					if(!TextUtils.isEmpty(meta.getPublishdate())){
						// Only the part of the publish time before the first space is shown,
						// followed by the source name. Without a space, the line is left
						// unchanged.
						if (meta.getPublishdate().contains(" ")) {
							video_desc.setText(meta.getPublishdate().split(" ")[0]+"      "+meta.getRefername());
						}
					}
					
                    // An isComment value of "0" disables the comment input and shows a closed hint
                    // instead.
                    if(meta.getIsComment().equals("0")){
                    	comment_edit.setHint("评论已关闭");
                    	comment_edit.setEnabled(false);
                    }
					if (meta.getVideo()!=null) {
						getOnlineVideoPath();
					}
				}
			}
			@Override
			public void Failure(Object result) {
			}
			@Override
			public void otherData(String result) {
			}}, new MetaReciver());
		
	
	}
	
	private boolean isCollected = false;
	@OnClick(R.id.btn_collect)
	protected void toCollect(View view) {
		if (!UserInfo.isLogin(this)) {
			Utils.Toast(this, "请登录账号");
			Utils.ToIntent(this, LoginActivity.class);
		} else if (!isCollected && meta == null) {
			Utils.Toast(this, "数据加载不成功...");
		} else {
			
			if (canClick) {
				canClick = false;
				if (!isCollected) {
					Utils.insterIntoDB(getApplicationContext(),meta.getId(),Integer.parseInt(meta.getType()), meta.getTitle(), meta.getLogo(), meta.getUrl(), meta.getPublishdate(), null, Utils.COLLECTION);
				}else {
					Utils.delectformDB(getApplicationContext(), id, Utils.COLLECTION);
				}
				isCollected = !isCollected;
				setCollectState(isCollected);
				handler.sendEmptyMessageDelayed(10, 2000);
			}
		}
	}
	
	/**
	 * Swaps the collect icon between its selected and plain images.
	 */
	protected void setCollectState(boolean isCollected) {
		if (isCollected) {
			collectImag.setImageResource(R.drawable.video_shoucanng_choice);
		} else {
			collectImag.setImageResource(R.drawable.video_shoucanng);
		}
	}
	private int width;
	private class MyBaiduPlayerListener implements BaiduPlayerListener {

		@Override
		public void onPrepared() {
		}

		@Override
		public void onCompletion() {
			Log.e("VideoNewsDetailActivity", "MyBaiduPlayerListener=====onCompletion-->");
		}

		@Override
		public void OnCompletionWithParam(int startId) {
			Log.e("VideoNewsDetailActivity", "MyBaiduPlayerListener=====onCompletion-->"+startId);
			// When the player reports it has finished, it shows the replay button and leaves
			// fullscreen. The next index is computed only for the log line.
			if (BaiduPlayer.COMPLETION_FINISHED==startId) {
				baiduPlayer.showReplayActionBtn();
				if (baiduPlayer.isFullScreen()) {
					baiduPlayer.toggleFullScreen();
				}
				
				int index = baiduPlayer.getCurrentMediaIndex()+1;
				Log.e("VideoNewsDetailActivity", "MyBaiduPlayerListener==index-->"+index+"，mediaObjs.size()-->"+baiduPlayer.getMediaObjs().size());
			}
		}

		@Override
		public boolean onError(int what, int extra) {
			return false;
		}

		
		@Override
		public boolean onInfo(int what, int extra) {
			return false;
		}
		
		@Override
		public void onSeekComplete() {
			
		}

		@Override
		public void onPlayingBufferCache(int percent) {

		}

		@Override
		public void onNetworkSpeedUpdate(int speed) {

		}

		/**
		 * Entering fullscreen hides the details and divider, makes the status bar tint transparent
		 * and forces landscape. Leaving restores them and forces portrait.
		 */
		@Override
		public void toggleFullScreen(boolean isFullScreen) {
			if (isFullScreen) {
				viewline.setVisibility(View.GONE);
				lin_scrollview.setVisibility(View.GONE);
				tintManager.setStatusBarTintResource(R.color.transparent);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				lin_scrollview.setVisibility(View.VISIBLE);
                tintManager.setStatusBarTintResource(R.color.base_red_color1);
				viewline.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			Log.e("", "newConfig======isFullScreen==="+isFullScreen+"===="+lin_scrollview.getVisibility());
		} 
	}
	
	
	/**
	 * Orders items by the bitrate parsed from data. For example "x=a_500k" gives "500": the text
	 * after "=", then the part after "_", with "k" removed. It returns -1 only when the first rate
	 * is lower; equal rates, parse errors and a null data all give 1, never 0.
	 */
	class CompareLineQuality implements Comparator<MediaItemInfo> {
		@Override
		public int compare(MediaItemInfo object1, MediaItemInfo object2) {
			int bigger = 1;
			try {
				String rate1 = ((SubMediaInfo) object1).data.split("=")[1].split("_")[1].replace("k", "");
				String rate2 = ((SubMediaInfo) object2).data.split("=")[1].split("_")[1].replace("k", "");
				if (Integer.valueOf(rate1) < Integer.valueOf(rate2)) {
					bigger = -1;
				}
			} catch (Exception e) {
			}
			return bigger;
		}
	}
	/**
	 * Formats seconds as zero-padded hh:mm:ss. For example 3725 gives h = 1, m = 2, s = 5, so
	 * "01:02:05". Hours of 100 or more use more than two digits.
	 */
	private String parseTime(int time) {
		String hh = null;
		int h = time/3600; 
		if(h<10){
			hh="0"+h;
		}else{
			hh=h+"";
		}
		String mm = null;
		int m=time%3600/60;
		if (m<10) {
			mm="0"+m;
		}else {
			mm=m+"";
		}
		String ss = null;
		int s=time%3600%60;
		if (s<10) {
			ss="0"+s;
		}else {
			ss=s+"";
		}
		return hh+":"+mm+":"+ss;
	}
	/**
	 * Inverse of parseTime. It expects at least three colon-separated numeric fields, so
	 * "01:02:05" gives 5 + 120 + 3600 = 3725. Fewer fields or non-numbers throw.
	 */
	private int parseTimeToPosition(String time) {
		String []times = time.split(":");
		int s=Integer.parseInt(times[2]);
		int m=Integer.parseInt(times[1])*60;
		int h=Integer.parseInt(times[0])*3600;
		return s+m+h;
	          
	}
	
	/**
	 * A 3dp-high bar as wide as the measured screen, used as the selected-tab underline. width
	 * must be set first, or the bar has zero width.
	 */
	public GradientDrawable getRedLine() {
		int fillColor = Color.parseColor("#E50F07");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setSize(width, Utils.dpToPx(this,3));
		return gd;
	}

	/**
	 * The same bar in white, used as the unselected-tab underline.
	 */
	public GradientDrawable getWhiteLine() {
		int fillColor = Color.parseColor("#ffffff");
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setSize(width, Utils.dpToPx(this,3));
		return gd;
	}
}
