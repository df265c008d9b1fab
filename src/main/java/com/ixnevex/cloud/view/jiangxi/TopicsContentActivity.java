/*
 * Shows one topic as a scrolling list: two inflated header rows (a logo image with a description,
 * then a "latest reports" caption) above news items drawn by NewsAdapter. onCreate injects views,
 * then initView reads the intent, wires the refresh, paging and scroll listeners and starts the
 * first fetch, and initHeadView adds the headers and the adapter. Both fetch methods work through
 * shared fields: metas backs the adapter, isLoad picks append or replace, and mIndexPage with size
 * sets the page requested. A successful first page is also stored in ConfiguRation under the topic
 * id, and a failed first request reads it back.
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.adapter.NewsAdapter;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.model.arrt.SpecialReciver;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_topics_list)
public class TopicsContentActivity extends Activity {


	/**
	 * Header rows inflated by initHeadView; kept so a later call can remove the old pair before
	 * adding new ones.
	 */
	private View nameView, picView;

	@ViewInject(R.id.data_list)
	private PullToRefreshListView mRefreshListView = null;
	/**
	 * Inner ListView of mRefreshListView, set in initView, so initView has to run before
	 * initHeadView uses it.
	 */
	private ListView mListView;

	/** 请求条数 */
	private int size = 6;

	/**
	 * Built in initHeadView over the metas list itself, so each fetch edits metas in place and
	 * then calls notifyDataSetChanged instead of giving the adapter a new list.
	 */
	private NewsAdapter adapter = null;

	/**
	 * Created empty in initView before initHeadView hands it to the adapter; the fetch callbacks
	 * clear or extend this one instance.
	 */
	private List<Meta> metas = null;
	/**
	 * True when the last-row listener started the request, so a success appends to metas; false
	 * after a refresh or the initial load, so a success replaces metas and refills the header.
	 */
	private boolean isLoad = false;

	/**
	 * One-based page number sent with each request; reset to 1 on refresh and raised by one per
	 * last-row load.
	 */
	private int mIndexPage = 1;
	/**
	 * True while a request is out; the last row asks for no further page meanwhile.
	 */
	private boolean isLoading = false;

	private TextView channel_list_desp;

	private ImageView topic_image;

	private TextView secondTitle;

	/**
	 * Topic id from the "cid" extra; sent with each request and used as the ConfiguRation key for
	 * the cached first page.
	 */
	private String id;

	@ViewInject(R.id.floatView)
	private View floatView;

	private ConfiguRation mConfig;

	@ViewInject(R.id.loading_re)
    private RelativeLayout loading_re;

	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout;

	@ViewInject(R.id.top_title)
	private TextView top_title;

	 @TargetApi(Build.VERSION_CODES.KITKAT)
	    private void setTranslucentStatus(boolean on) {
	        Window win = getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        // Setting ORs the flag into the window flags and clearing ANDs with its complement,
	        // leaving other flags untouched; the change only takes effect once the params go back
	        // through setAttributes.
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
		        // Fills the @ViewInject fields and binds the @OnClick method; every field use
		        // below depends on this running first.
		        ViewUtils.inject(this);
		        mConfig = new ConfiguRation(this);
		        mLoadingIconLayout.setVisibility(View.VISIBLE);

		        //透明状态栏
		        SystemBarTintManager tintManager = new SystemBarTintManager(this);
		        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, hence the version check
		        // around the call.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		            setTranslucentStatus(true);
		        }
		        tintManager.setStatusBarTintEnabled(true);
		        tintManager.setNavigationBarTintEnabled(true);
		        tintManager.setStatusBarTintResource(R.color.base_red_color1);
		        // Order matters: initView sets mListView and metas, which initHeadView then uses.
		        initView();
		        initHeadView();
		    }

		 @OnClick({R.id.top_back})
		    public void onclick(View view) {
		        switch (view.getId()) {
		            case R.id.top_back:
		                finish();
		                break;
		        }
		    }

	@SuppressLint("InflateParams")
	protected void initHeadView() {
		// Removes the previous header pair only when both exist and the list has headers; on the
		// first call both are null, so nothing is removed.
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
		adapter = new NewsAdapter(metas, this, 1);
		mListView.setAdapter(adapter);
	}

	protected void initView() {
		top_title.setText(getIntent().getStringExtra("title"));
		id = getIntent().getStringExtra("cid");

		// Chooses the endpoint: exactly "show" uses getPushSpecialContent, anything else, a
		// missing extra included, uses getSpecialContent; the same test repeats for refresh,
		// paging and the first load.
		final String show = getIntent().getStringExtra("show");

		metas = new ArrayList<Meta>();

		mListView = mRefreshListView.getRefreshableView();

		// Only a pull down from the top refreshes; further pages come from the last-item listener
		// instead.
		mRefreshListView.setMode(Mode.PULL_FROM_START);
		mRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(TopicsContentActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// A refresh restarts at page 1 in replace mode and does not check isLoading.
				isLoad = false;
				mIndexPage = 1;
				if (show != null && show.equals("show")) {
					getPushSpecialContent();
				}else {
					getSpecialContent();
				}
			}
		});

		mRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						Log.e("", "==Load==");
						// The page advances before the request is sent, so a load after page 1
						// asks for page 2; Failure rolls it back.
						if (isLoading) {
							return;
						}
						isLoad = true;
						mIndexPage++;
						if (show != null && show.equals("show")) {
							getPushSpecialContent();
						}else {
							getSpecialContent();
						}
					}
				});

		mRefreshListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The float view shows once the first visible row index passes 1, e.g. index 2
				// shows it while 0 or 1 hide it.
				if (firstVisibleItem > 1) {
					floatView.setVisibility(View.VISIBLE);
				} else {
					floatView.setVisibility(View.GONE);
				}
			}
		});

		// Initial load, with isLoad false and mIndexPage 1, so its result replaces the list and
		// fills the header.
		if (show != null && show.equals("show")) {
			getPushSpecialContent();
		}else {
			getSpecialContent();
		}
	}

	/**
	 * 获取专题列表
	 */
	private void getPushSpecialContent() {
		Log.e("", "==topic=="+ id);
		// Cleared again by each of the three callbacks.
		isLoading = true;
		DataInvokeUtil.getArticleById(id,null, mIndexPage, size,
				new LoadNetworkBack<SpecialReciver>() {
					@Override
					public void Suceess(SpecialReciver result) {
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						// Any answer, even one with state false, ends the window in which a
						// failure may fall back to the cache.
						first = false;
						// With state false the handler shows a toast and closes the screen after
						// one second.
						if (result.state) {
							mLoadingIconLayout.setVisibility(View.GONE);
							// Append for a next page; otherwise replace the items, update
							// description, logo and caption, and cache the raw JSON.
							if (isLoad) {
								metas.addAll(result.metas);
								adapter.notifyDataSetChanged();
							} else {
								metas.clear();
								metas.addAll(result.metas);
								channel_list_desp.setText(result.getProp1());
								Utils.ImageLoadler(topic_image, result.getLogo(),
										Utils.getDisplayImageOptions());
								secondTitle.setText("最新报道");
								adapter.notifyDataSetChanged();
								// The cache write runs off the main thread and uses only id and
								// the result's raw data, not views.
								new Thread(){
									public void run() {
										mConfig.shardString(id, result.orginData.toString());
									};
								}.start();
							}
						}else {
							handler.sendEmptyMessageDelayed(0, 1000);
						}
					}

					@Override
					public void Failure(Object obj) {
						isLoading = false;
						mLoadingIconLayout.setVisibility(View.GONE);
						mRefreshListView.onRefreshComplete();
						// Undoes the listener's increment, e.g. a failed load of page 3 puts
						// mIndexPage back to 2, so the next attempt asks for page 3 again.
						if (isLoad) {
							mIndexPage--;
						}
						// The cached copy is shown only when the screen's first request fails, and
						// only if something was stored for this id; later failures just stop the
						// spinners.
						if (first) {
							first = false;
							// The empty default stands for nothing stored under this id, and
							// isEmpty then skips the restore.
							String news = mConfig.getShardString(id, "");
							if (!TextUtils.isEmpty(news)) {
								try {
									// Rebuilds a SpecialReciver from the stored JSON; on a
									// JSONException the stack trace is printed and the list stays
									// as it was.
									JSONObject dataObject = new JSONObject(news);
									SpecialReciver result = new SpecialReciver();
									result.readFromJson(dataObject);
									Utils.ImageLoadler(topic_image, result.getLogo(),
											Utils.getDisplayImageOptions());
									channel_list_desp.setText(result.getProp1());
									secondTitle.setText("最新报道");
									metas.clear();
									metas.addAll(result.metas);
									adapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void otherData(String result) {
						// Only releases isLoading; the page number and the list are left as they
						// were.
						isLoading = false;
					}
				}, new SpecialReciver());

	}
	/**
	 * Shared by both fetch methods: true until the first answer or failure, so only a failed first
	 * request shows the cache.
	 */
	boolean first = true;

	/**
	 * 获取专题列表
	 */
	private void getSpecialContent() {
		Log.e("", "==topic=="+ id);
		isLoading = true;
		// Same flow as getPushSpecialContent but through getTopicDetailById; its callbacks mirror
		// that method step for step, apart from the extra log of the raw data.
		DataInvokeUtil.getTopicDetailById(id, mIndexPage, size,
				new LoadNetworkBack<SpecialReciver>() {
					@Override
					public void Suceess(SpecialReciver result) {
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						first = false;
						Log.e("", "==topic=="+ result.orginData.toString());
						if (result.state) {
							mLoadingIconLayout.setVisibility(View.GONE);
							if (isLoad) {
								metas.addAll(result.metas);
								adapter.notifyDataSetChanged();
							} else {
								channel_list_desp.setText(result.getProp1());
								metas.clear();
								metas.addAll(result.metas);
								Utils.ImageLoadler(topic_image, result.getLogo(),
										Utils.getDisplayImageOptions());
								secondTitle.setText("最新报道");
								adapter.notifyDataSetChanged();
								new Thread(){
									public void run() {
										mConfig.shardString(id, result.orginData.toString());
									};
								}.start();
							}
						} else{
							handler.sendEmptyMessageDelayed(0, 1000);
						}
				
					}

					@Override
					public void Failure(Object obj) {
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
						if (isLoad) {
							mIndexPage--;
						}
						if (first) {
							first = false;
							String news = mConfig.getShardString(id, "");
							if (!TextUtils.isEmpty(news)) {
								try {
									JSONObject dataObject = new JSONObject(news);
									SpecialReciver result = new SpecialReciver();
									result.readFromJson(dataObject);
									channel_list_desp.setText(result.getProp1());
									Utils.ImageLoadler(topic_image, result.getLogo(),
											Utils.getDisplayImageOptions());
									secondTitle.setText("最新报道");
									metas.clear();
									metas.addAll(result.metas);
									adapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void otherData(String result) {
						isLoading = false;
					}
				}, new SpecialReciver());

	}
	 /**
	  * Each message, whatever its what value, shows a failure toast and closes the activity; both
	  * fetch methods send it with a one-second delay when state is false.
	  */
	 @SuppressLint("HandlerLeak")
		Handler handler = new Handler(){
	    	public void handleMessage(Message msg) {
	    		Utils.Toast(TopicsContentActivity.this, "获取内容失败");
				finish();
	    	};
	    };

	/**
	 * 关闭软键盘
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Hides any open soft keyboard on leaving; top_title only supplies the window token.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
	}
}
