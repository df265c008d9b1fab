/*
 * Shows a vote detail web page, whose address comes from the "url" extra, in a WebView under a
 * tinted title bar with a loading spinner. onCreate injects views, shows the spinner and tints the
 * bars, then initView configures and loads the WebView; onPageFinished hides the spinner. Links
 * stay in the same WebView, and the back key walks its history before closing.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;

/**
 * 投票详情
 */
@ContentView(R.layout.activity_vote_detail)
public class VoteDetailActivity extends Activity {
	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout;
	@ViewInject(R.id.voteDetail)
	private WebView voteWebView;

	@ViewInject(R.id.top_title)
	private TextView top_title;

	/**
	 * From the "url" extra; a null value closes the screen at once with a toast.
	 */
	private String url = null;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mLoadingIconLayout.setVisibility(View.VISIBLE);
		url = getIntent().getStringExtra("url");
		top_title.setText("投票详情");
		top_title.setGravity(Gravity.CENTER);
		 //透明状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
		initView();
	}

	private void initView() {
		WebSettings webSettings = voteWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);  //可用JS
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAllowFileAccess(true);

		// Uses any cached copy, even a stale one, before going to the network.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //缓存

		webSettings.setSupportZoom(false); //禁止缩放

		// Overview mode with a wide viewport fits the page width to the screen.
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setUseWideViewPort(true);

		voteWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("test", "url:" + url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the spinner from onCreate, also after pages reached through links.
				mLoadingIconLayout.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
		});

		if (url == null) {
		    Utils.Toast(VoteDetailActivity.this, "内容获取失败");
            finish();
        }else {
            voteWebView.loadUrl(url);
        }
	}

	@OnClick({R.id.top_back})
	protected void goBack(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back steps through WebView history and closes the screen only when none is left.
			if (voteWebView.canGoBack()) {
				voteWebView.goBack();
			} else {
				finish();
			}

		}
		return false;
	}
}
