/*
 * Shows a web page in a WebView, taking the address from the "url" intent extra. onCreate injects
 * the annotated views and tints the system bars. It then calls initViews, which configures the
 * WebView and passes the address to loadUrl. loadUrl shows a loading overlay, and
 * LoadingWebViewClient hides it when the page finishes. Without the extra, the WebView is never
 * configured and nothing loads.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;

@ContentView(R.layout.activity_adverti)
public class AdvertiActivity extends Activity {

	@ViewInject(R.id.voteWebView)
	private WebView webView;
	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout;

	private String url;

	/**
	 * Sets or clears the translucent-status bit in the window attributes, then reapplies them;
	 * onCreate calls it only on KitKat and later, where the flag exists.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any use of webView or mLoadingIconLayout, because injection fills those
		// fields from the layout.
		ViewUtils.inject(this);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		} 
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);

		initViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// A missing extra yields null, which skips all WebView setup and loading below.
		url = getIntent().getStringExtra("url");
		if (url != null) {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDefaultTextEncodingName("utf-8");
			settings.setAllowFileAccess(true); // 允许访问文件
			settings.setSupportZoom(false); // 不支持缩放
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			// Installs the client whose page-finished callback is the only thing that removes the
			// overlay.
			webView.setWebViewClient(new LoadingWebViewClient());
			loadUrl(url);
		}
	}

	public void loadUrl(String url) {
		if (webView != null) {
			// This overlay is hidden only by LoadingWebViewClient.onPageFinished.
			mLoadingIconLayout.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
			webView.reload();
		}
	}

	class LoadingWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mLoadingIconLayout.setVisibility(View.GONE);
		}
	}

}
