/*
 * Shows the vote page of a column in a WebView. The column comes from the fragment arguments; its
 * article list is requested, and the address found there is loaded into the WebView when the
 * response arrives. Links tapped inside the page are not followed in place but open
 * VoteDetailActivity with the link. Back presses, passed in through BackHandledFragment, step back
 * in the WebView history while it has any. The fragment must be created with a Column under
 * "column", as newInstance does, because getData reads it without a check.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.VoteDetailActivity;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.news.ArticleListData;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

public class VoteFragment extends BackHandledFragment {


    private View homeView;

    @ViewInject(R.id.voteWebView)
    private WebView voteWebView;

    @ViewInject(R.id.mLoadingIconLayout)
    private RelativeLayout mLoadingIconLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_vote, container, false);
        ViewUtils.inject(this, homeView);
        // getData runs between two calls of initViews; the second call applies the same settings
        // again and sets a new client.
        initViews();
        getData();

        initViews();
        // The loading layer stays visible until one of the three callbacks in getData hides it.
        mLoadingIconLayout.setVisibility(View.VISIBLE);

        return homeView;
    }

    private void initViews() {

        WebSettings settings = voteWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        // Cached content is used whenever present, even if expired, and the network only when
        // nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        settings.setSupportZoom(false);
        // With the wide viewport, pages are laid out at their own width and then zoomed out to fit
        // the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        voteWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("test", "url:" + url);


                // 页内链接交给投票详情页打开
                Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                // Returning true stops the WebView from following the link itself; each tap starts
                // a new VoteDetailActivity.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
    }

    /**
     * An instance method that builds a separate fragment; the column is stored under "column", the
     * key getData reads back.
     */
    Fragment newInstance(Column column) {
        VoteFragment fragment = new VoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 按栏目获取投票页地址并加载
    public void getData() {
        Column column = (Column)getArguments().getSerializable("column");
        // Asks for page 1 with 15 items of the column, although only data.url is read from the raw
        // response.
        DataInvokeUtil.getArticleListById(column.catid + "", null, 1,
                15, new LoadNetworkBack<BaseMessageReciver>() {

                    @Override
                    public void Suceess(BaseMessageReciver result) {
                        mLoadingIconLayout.setVisibility(View.GONE);
                        if (result.state) {
                            // The address is read from the raw JSON instead of parsed fields; when
                            // url is missing, optString gives an empty string.
                            JSONObject voteData = result.orginData.optJSONObject("data");
                            String url = voteData.optString("url");
                            voteWebView.loadUrl(url);
                        }
                    }

                    @Override
                    public void Failure(Object obj) {
                        mLoadingIconLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void otherData(String result) {
                        mLoadingIconLayout.setVisibility(View.GONE);
                    }
                }, new ArticleListData());
    }
	

	@Override
	public boolean onBackPressed() {
		// Returning false tells the caller that the fragment did not use the back press, so it can
		// handle it once the WebView has no history left.
		if (voteWebView.canGoBack()) {
			voteWebView.goBack();
			return true;
		} else {
			return false;
		}
	}


}
