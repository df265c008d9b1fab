/*
 * Fetches a topic's content by the "cid" extra through DataInvokeUtil.getTopicDetailById, eight
 * items per page, into a ListDataAdapter placed under two header views. Three fields are shared by
 * the callbacks: isLoad says whether a response is appended, mIndexPage is the page being
 * requested, and first marks the first response. A successful first page fills the headers, and
 * its raw data is saved under the topic id in ConfiguRation on a background thread. A response
 * with a false state makes the handler show a toast and finish the activity one second later.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.adapter.ListDataAdapter;
import com.ixnevex.cloud.view.model.CallBackData;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.model.arrt.SpecialReciver;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paged topic list with a logo and description header. Pull-down reloads page 1, and reaching
 * the last item appends the next page. If the first request fails, the cached response is shown
 * instead.
 */
@ContentView(R.layout.activity_topics_list)
public class ColumnContentActivity extends Activity {

	@ViewInject(R.id.data_list)
	private PullToRefreshListView mRefreshListView = null;
	/**
	 * The inner ListView of mRefreshListView, assigned in initView; the headers and the adapter
	 * are attached to it.
	 */
	private ListView mListView;

	@ViewInject(R.id.top_title)
	private TextView top_title;
	@ViewInject(R.id.top_right)
	private TextView top_right;
	@ViewInject(R.id.floatView)
	private View floatView;

	@ViewInject(R.id.loading_re)
	private RelativeLayout loading_re;
	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout;

	/**
	 * Header views are kept so that a second initHeadView call can remove them before inflating
	 * new ones.
	 */
	private View picView;
	private View nameView;
	private ImageView topic_image;
	private TextView channel_list_desp;
	private TextView secondTitle;
	private String id;
	private ConfiguRation mConfig;
	/**
	 * Page size sent with every request.
	 */
	private int size = 8;

	private ListDataAdapter newAdapter = null;
	/**
	 * True while the pending response is a further page to append; false for the first load or a
	 * pull-down refresh.
	 */
	private boolean isLoad = false;
	/**
	 * Page number of the pending request, starting at 1.
	 */
	private int mIndexPage = 1;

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
		mConfig = new ConfiguRation(ColumnContentActivity.this);
		mLoadingIconLayout.setVisibility(View.VISIBLE);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		} 
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		// initView must run first, because it assigns mListView, which initHeadView uses.
		initView();
		initHeadView();
	}

	@OnClick(R.id.top_back)
	public void onclick(View view) {
		finish();
	}

	@SuppressLint("InflateParams")
	protected void initHeadView() {
		// On a repeat call, removes the old headers so they don't stack above the list twice.
		if (picView != null && nameView != null) {
			if (mListView.getHeaderViewsCount() > 0) {
				mListView.removeHeaderView(picView);
				mListView.removeHeaderView(nameView);
			}
		}
		picView = LayoutInflater.from(this).inflate(R.layout.topic_title_pic,
				null);
		topic_image = (ImageView) picView.findViewById(R.id.topic_image);
		channel_list_desp = (TextView) picView
				.findViewById(R.id.channel_list_desp);
		mListView.addHeaderView(picView);
		nameView = LayoutInflater.from(this).inflate(
				R.layout.kd_list_lbs_item_title, null);
		secondTitle = (TextView) nameView
				.findViewById(R.id.hot_list_item_area_name);
		mListView.addHeaderView(nameView);
		// The headers are added before setAdapter, an order that older Android ListView versions
		// require.
		newAdapter = new ListDataAdapter(mCallBack);
		mListView.setAdapter(newAdapter);
	}

	protected void initView() {
		top_title.setText(getIntent().getStringExtra("title"));
		// The cid extra is both the topic id sent in every request and the cache key used by
		// ConfiguRation.
		id = getIntent().getStringExtra("cid");
		top_right.setVisibility(View.GONE);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Replaces the title's layout params with wrap-content size, centered in its parent.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		top_title.setLayoutParams(layoutParams);
		mListView = mRefreshListView.getRefreshableView();
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								ColumnContentActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A pull-down resets to page 1 in non-append mode, so the response goes
						// through the header-filling branch.
						isLoad = false;
						mIndexPage = 1;
						getSpecialContent();
					}
				});

		mRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					public void onLastItemVisible() {
						Log.e("", "==Load==");
						isLoad = true;
						// The page number advances before the request; Failure rolls it back.
						mIndexPage++;
						getSpecialContent();
					}
				});
		// Starts the first load, with isLoad false and mIndexPage 1.
		getSpecialContent();
	}

	private void getSpecialContent() {
		Log.e("", "==topic==" + id);
		DataInvokeUtil.getTopicDetailById(id, mIndexPage, size,
				new LoadNetworkBack<SpecialReciver>() {
					public void Suceess(SpecialReciver result) {
						// Stops the pull-to-refresh indicator on every response, whatever its
						// state.
						mRefreshListView.onRefreshComplete();
						// Any response clears first, so the cache fallback in Failure applies only
						// when the very first response is a failure.
						first = false;
						// A false state sends message 0 after 1000 ms, and the handler then shows
						// a toast and closes the activity.
						if (result.state) {
							mLoadingIconLayout.setVisibility(View.GONE);
							// An appended page adds its metas at the end; otherwise the
							// description, logo and section title are set and the metas go in at
							// the top.
							if (isLoad) {
								newAdapter.addItemLast(result.metas);
								newAdapter.notifyDataSetChanged();
							} else {
								channel_list_desp.setText(result.getProp1());
								Utils.ImageLoadler(topic_image,
										result.getLogo(),
										Utils.getDisplayImageOptions());
								secondTitle.setText("最新节目");
								newAdapter.addItemTop(result.metas);
								newAdapter.notifyDataSetChanged();
								// The raw response is saved under the topic id off the main
								// thread; Failure later reads this string back as its fallback.
								new Thread() {
									@Override
									public void run() {
										mConfig.shardString(id,
												result.orginData.toString());
									}
								}.start();
							}
						} else
							handler.sendEmptyMessageDelayed(0, 1000);
					}

					public void Failure(Object obj) {
						mRefreshListView.onRefreshComplete();
						// The overlay is hidden even when no cached content follows.
						mLoadingIconLayout.setVisibility(View.GONE);
						if (isLoad) {
							// For example, after page 1 has loaded, reaching the end requests page
							// 2; if that fails, mIndexPage returns to 1, and the next attempt asks
							// for page 2 again.
							mIndexPage--;
						}

						// 首次加载失败时使用缓存的内容
						if (first) {
							first = false;
							// Reads the string that Success saved under the same id; when nothing
							// is cached, the isEmpty check skips parsing.
							String news = mConfig.getShardString(id, "");
							if (!TextUtils.isEmpty(news)) {
								try {
									JSONObject dataObject = new JSONObject(news);
									SpecialReciver result = new SpecialReciver();
									// Rebuilds a SpecialReciver from the cached JSON, then fills
									// the same headers and list as a first-page success.
									result.readFromJson(dataObject);
									channel_list_desp.setText(result.getProp1());
									Utils.ImageLoadler(topic_image,
											result.getLogo(),
											Utils.getDisplayImageOptions());
									secondTitle.setText("最新节目");
									newAdapter.addItemTop(result.metas);
									newAdapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					// Left empty, so this kind of response changes nothing on screen.
					public void otherData(String result) {
					}
				}, new SpecialReciver());
	}

	/**
	 * Item click handler that opens the clicked Meta; its type must parse as an integer, otherwise
	 * parseInt throws NumberFormatException, and frag_id and type are ignored.
	 */
	CallBackData mCallBack = new CallBackData() {
		public void setCallData(Object obj, int frag_id, int type) {
			Meta meta = (Meta) obj;
			Utils.openDetails(Integer.parseInt(meta.getType()),
					meta.getTitle(), meta.getId() + "",
					meta.getUrl(), "show", ColumnContentActivity.this);
		}
	};

	/**
	 * Starts true and is cleared by the first response that arrives.
	 */
	boolean first = true;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Utils.Toast(ColumnContentActivity.this, "获取内容失败");
			finish();
		}
	};

	/**
	 * Hides the soft keyboard each time the activity pauses, using the title's window token.
	 */
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
	}
}
