/*
 * Shows a swipeable pager of image URLs passed in the launching intent, opening at a chosen page,
 * with a dot or a numeric page indicator and a bottom tool bar handed to the adapter. A long press
 * on a page, reported by the adapter's listener, records that page in position and opens a bottom
 * popup. The popup's download button starts a SaveImage task for that page's URL. The task fetches
 * the image over HTTP on a background thread and writes it under the external storage Download
 * folder. Back on the UI thread it dismisses the popup and toasts a result string. onCreate must
 * run initViews before loadData and setBottomLayout, since both use views found there.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.assembly.views.CirclePageIndicator;
import com.ixnevex.cloud.view.jiangxi.adapter.PhotosPagerAdapter;
import com.ixnevex.cloud.view.ui.SlipViewPager;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.TextPageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebViewPicsDetail extends Activity implements View.OnClickListener{

	private Activity activity;
	private SlipViewPager mPhotoPager;
	
	private List<String> images = new ArrayList<String>();
	private PhotosPagerAdapter pagerAdapter;
	private int index; 
	private CirclePageIndicator mIndicator;
	private TextPageIndicator mTextIndicator;
	
	private TextView top_title;
	private View top_back;
	
	private LinearLayout mBottom;
	private TextView mBack;
	boolean isCollect = false;
	boolean isZan = false;
	
	/**
	 * Stores the long-pressed page before showing the popup, because the download button reads
	 * position only when it is clicked.
	 */
	PhotosPagerAdapter.OnLongListener mOnLongListener = new PhotosPagerAdapter.OnLongListener() {

		@Override
		public void onLong(int page) {
			position = page;
			showPopupWindow();
		}
	};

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
	
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_detail);
		//全屏显示标题颜色
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// 激活状态栏
	    tintManager.setStatusBarTintEnabled(true);
	    // 激活导航栏
	    tintManager.setNavigationBarTintEnabled(true);
	    tintManager.setStatusBarTintResource(R.color.base_red_color1);
		activity = this;
		// One toast is kept and reused by the handler, which changes its text instead of making a
		// new toast per message.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		Intent intent = getIntent();
		if(intent != null){
			// A missing image list leaves images empty, so the pager shows no pages.
			List<String> imgs = intent.getStringArrayListExtra("image");
			if(imgs != null)
				images.addAll(imgs);
			index = intent.getIntExtra("index", 0);
			// An index extra above zero is lowered by one: 3 selects pager item 2, while 0 and 1
			// both select item 0, and a missing extra gives 0.
			if(index > 0)
				index --;
		}
		pagerAdapter = new PhotosPagerAdapter(this);
		pagerAdapter.setOnLongListener(mOnLongListener);
		initViews();
		setListener();
		loadData();
		// mBottom is only looked up in initViews, so this call has to come after it.
		pagerAdapter.setBottomLayout(mBottom);
	}

	private void initViews(){
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("图片");
		top_back = findViewById(R.id.top_back);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewPicsDetail.this.finish();
			}
		});
		
		mPhotoPager = (SlipViewPager) findViewById(R.id.photos_viewpager);
		mBottom = (LinearLayout) findViewById(R.id.bottom_tool_layout);
		mBack = (TextView) findViewById(R.id.tool_comment_download_back);
		mBack.setOnClickListener(this);
		
		//图片下边的指示圆点
		mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		//图片下边的指示文字
		mTextIndicator = (TextPageIndicator) findViewById(R.id.indicator_numb);
	}
	
	private void setListener(){
		mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
	}
	
	private void loadData(){
		pagerAdapter.setImageUrls(images);
		mPhotoPager.setAdapter(pagerAdapter);
		// The adapter is set first because the pager ignores setCurrentItem while it has no
		// adapter.
		mPhotoPager.setCurrentItem(index);

		//设置图片下边的指示符号
		   if(pagerAdapter.getCount() < 10){
			mIndicator.setViewPager(mPhotoPager);
			mTextIndicator.setVisibility(View.GONE);
		}else{
			mTextIndicator.setViewPager(mPhotoPager);
			mIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tool_comment_download_back){
			finish();
		}
	}
	
	private Toast toast;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// What 6 shows the text held in result, what 4 shows a network string resource, and
			// other codes do nothing.
			switch (msg.what) {
			case 6:
				toast.setText(result);
				toast.show();
				break;
			
			case 4:
				toast.setText(R.string.net_isnot_response);
				toast.show();
				break;
			default:
				break;
			}
		}
	};

	private String result;
	
PopupWindow mPopup;
	
	View mPopupView;
	
	ImageButton mDownloadButton;
	
	TextView mCancel;
	
	private void showPopupWindow(){
		
		// The popup and its views are built once and reused on later long presses.
		if(mPopup == null || mPopupView == null){
			mPopupView = LayoutInflater.from(this).inflate(R.layout.view_pop_downlaod_layout, null);
			mPopup = new PopupWindow(mPopupView , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mDownloadButton = (ImageButton) mPopupView.findViewById(R.id.btn_down_img);
			mCancel = (TextView) mPopupView.findViewById(R.id.txt_cancel);
			mPopup.setFocusable(true);
			mPopup.setOutsideTouchable(true);
			// A background drawable set together with outside touchable lets a touch outside the
			// popup dismiss it.
			mPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		
		// Listeners are attached again on every call; the download handler reads images at
		// position when tapped, not when the popup opened.
		mDownloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = images.get(position);
				new SaveImage().execute(url);
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//取消popWindow
				mPopup.dismiss();
			}
		});
		
		// Anchored to the pager's window at the bottom edge with no offset.
		mPopup.showAtLocation(mPhotoPager, Gravity.BOTTOM, 0, 0);

	}
	
	int position = 0;
	
	private class SaveImage extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			try{
				String path = Environment.getExternalStorageDirectory().toString();
				File file = new File(path + "/Download");
				if (!file.exists()) {
					file.mkdirs();
				}
				// The file name is the current time in milliseconds, so each save writes a new
				// .png under the Download folder, which is created first if absent.
				File image = new File(path + "/Download/" + new Date().getTime() + ".png");
				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(20000);
				InputStream inStream = null;
				// Any status other than 200 returns a failure message carrying the code before any
				// file is created.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inStream = conn.getInputStream();
				} else {
					return "保存失败！" + conn.getResponseCode();
				}
				byte[] buffer = new byte[4096];
				int len = 0;
				FileOutputStream outStream = new FileOutputStream(image);
				try {
					// Copies 4096 bytes at a time until read returns -1 at end of stream.
					while ((len = inStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
				} finally {
					// The streams are closed and the connection dropped even if a read or write
					// throws; that exception then reaches the outer catch.
					outStream.close();
					inStream.close();
					conn.disconnect();
				}
				return "图片已保存至相册";
			}catch (Exception e) {
				// Any exception, such as a malformed URL or a storage error, becomes a failure
				// message instead of ending the task abnormally.
				return "保存失败！" + e.getLocalizedMessage();
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			// This runs on the UI thread.
			mPopup.dismiss();
			// The popup is dismissed first, then the returned message is shown in a new toast, not
			// the shared one.
			Toast.makeText(WebViewPicsDetail.this, result, Toast.LENGTH_SHORT).show();
		}
		
	}
}
