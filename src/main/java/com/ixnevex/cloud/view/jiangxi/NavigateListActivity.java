/*
 * Shows a paged article list for the navigation id passed in the Intent's "navigate" extra, with
 * an image banner as the list header. onCreate injects views, then initView, initBanner and
 * getData run in that order, because the later two use the list view, config and banner list that
 * initView creates. pageIndex, isLoad and loadDb are shared between the refresh and scroll
 * listeners and the network callbacks. A pull-down reloads page 1, and reaching the last item
 * requests the next page. Page 1's raw JSON is cached under the navigation id, and the first
 * failure before any success falls back to that cache.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.banner.BannerItem;
import com.ixnevex.cloud.banner.SimpleImageBanner;
import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.jiangxi.adapter.ListDataAdapter;
import com.ixnevex.cloud.view.model.CallBackData;
import com.ixnevex.cloud.view.model.arrt.ListDataReciver;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from this annotation when ViewUtils.inject runs, so onCreate never calls
 * setContentView.
 */
@ContentView(R.layout.activity_navigate_list)
public class NavigateListActivity extends Activity {
	@ViewInject(R.id.sp_list)
	private PullToRefreshListView mRefreshListView;

	/**
	 * Comes from the "navigate" extra and is used three ways: parsed into AppConfig.nid, as the
	 * request id, and as the cache key.
	 */
	private String navigate_id;
	private String title;
	@ViewInject(R.id.top_title)
	private TextView top_title;
	// 当前页数
	private int pageIndex = 1;
	// 每页8条
	private int pageSize = 8;
	// 是否是加载更多
	private boolean isLoad = false;

	private ListDataAdapter newAdapter = null;

	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout;
	private ConfiguRation mConfig;
	/**
	 * Stays true until the first successful response or the first failure, so the cache is read at
	 * most once, and only if nothing has loaded yet.
	 */
	private boolean loadDb = true;

	// 轮播数据
	private ArrayList<BannerItem> mBanners = null;
	private ListView xListView;
	private SimpleImageBanner banner;
	private View childHeaderView;

	/**
	 * The adapter hands back a Meta; its type string must parse as an int, or Integer.parseInt
	 * throws here, because this path has no catch.
	 */
	CallBackData mCallBack = new CallBackData() {

		@Override
		public void setCallData(Object obj, int frag_id, int type) {
			Meta meta = (Meta) obj;
			Utils.openDetails(Integer.parseInt(meta.getType()), meta.getTitle(), meta.getId() + "", meta.getUrl(),"show" ,
					NavigateListActivity.this);
		}
	};

	/**
	 * Sets or clears only the translucent-status bit; for example, with on=false, flags & ~bits
	 * leaves every other window flag untouched.
	 */
	@TargetApi(android.os.Build.VERSION_CODES.KITKAT)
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
		// Must run before any field use, because the @ViewInject fields stay null until this call
		// fills them.
		ViewUtils.inject(this);
		mLoadingIconLayout.setVisibility(View.VISIBLE);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);

		// FLAG_TRANSLUCENT_STATUS exists from KITKAT on, so older devices skip it and only get the
		// tint manager calls.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		navigate_id = getIntent().getStringExtra("navigate");
		title = getIntent().getStringExtra("title");
		top_title.setText(title);
		// initView creates xListView, mConfig and mBanners, which initBanner and getData both
		// need, so this order must hold.
		initView();
		initBanner();
		getData();
	}

	@OnClick(R.id.top_back)
	public void onTopBack(View view) {
		finish();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Precondition: the "navigate" extra must be a decimal integer string, or parseInt throws
		// before the list is set up.
		AppConfig.nid = Integer.parseInt(navigate_id);
		Log.e("", "==tj==" + AppConfig.nid);
		mConfig = new ConfiguRation(NavigateListActivity.this);
		mBanners = new ArrayList<BannerItem>();
		xListView = mRefreshListView.getRefreshableView();
		xListView.setDivider(null);
		// Only pull-down refresh is enabled; paging comes from the last-item listener below, not
		// from a pull-up gesture.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		newAdapter = new ListDataAdapter(mCallBack);
		mRefreshListView.setAdapter(newAdapter);
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								NavigateListActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 重新从第一页加载
						isLoad = false;
						pageIndex = 1;
						getData();
					}
				});
		mRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The page number goes up before the request (Failure takes it back). With
						// isLoad set, a successful response is appended instead of replacing the
						// list.
						isLoad = true;
						pageIndex++;
						getData();
					}
				});
	}

	@SuppressLint("InflateParams")
	private void initBanner() {
		// Removes any earlier header so that repeated calls do not stack a second banner above the
		// list.
		if (childHeaderView != null && xListView.getHeaderViewsCount() >= 1) {
			xListView.removeHeaderView(childHeaderView);
		}
		childHeaderView = LayoutInflater.from(this).inflate(
				R.layout.tobacca_banner_v, null);
		xListView.addHeaderView(childHeaderView);

		banner = (SimpleImageBanner) childHeaderView.findViewById(R.id.banner);
		banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
			@Override
			public void onItemClick(int position) {
				try {
					// The position indexes mBanners, whose tag setImageBanner sets to the source
					// Meta; a bad index or a non-numeric type is caught and only printed.
					Meta meta = (Meta) mBanners.get(position).tag;
					if (meta != null) {
						Utils.openDetails(Integer.parseInt(meta.getType()), meta.getTitle(), meta.getId() + "", meta.getUrl(),null ,
								NavigateListActivity.this);
					} else {
						// A banner item without a Meta shows a toast instead of opening details.
						Utils.Toast(NavigateListActivity.this, "\u6253\u5f00\u5931\u8d25");
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 轮播
	 * 
	 * @param list
	 */
	private void setImageBanner(List<Meta> list) {
		// Each call replaces the banner contents rather than adding to them.
		mBanners.clear();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			BannerItem item = new BannerItem(list.get(i).getLogo(), list
					.get(i).getTitle(), list.get(i));
			mBanners.add(item);
		}

		// An empty list leaves the banner unchanged; with one item the page indicator is hidden
		// before scrolling starts.
		if (mBanners.size() > 0) {
			if (mBanners.size() == 1) {
				banner.setIndicatorShow(false);
			}
			banner.setVisibility(View.VISIBLE);
			// banner进入动画(缩放)
			banner.setSelectAnimClass(ZoomInEnter.class).setSource(mBanners)
					.startScroll();
		}
	}

	private void getData() {
		// With no id, nothing is requested and the loading layout stays visible.
		if (navigate_id != null) {
			DataInvokeUtil.getArticleListById(navigate_id, null, pageIndex,
					pageSize, new LoadNetworkBack<ListDataReciver>() {
						@Override
						public void Suceess(final ListDataReciver mResultData) {
							mLoadingIconLayout.setVisibility(View.GONE);
							mRefreshListView.onRefreshComplete();
							// Once any success arrives, a later failure no longer falls back to
							// the cache.
							loadDb = false;
							// When state is false, the only effects are hiding the loader and
							// ending the refresh; the list is left as it was.
							if (mResultData.state) {
								if (isLoad) {
									if (mResultData.metas.size() != 0) {
										newAdapter.addItemLast(mResultData.metas);
										newAdapter.notifyDataSetChanged();
									}
								} else {
									setImageBanner(mResultData.banners);
									newAdapter.addItemTop(mResultData.metas);
									newAdapter.notifyDataSetChanged();
									//每次只缓存第一页
									new Thread(){
										public void run() {
											mConfig.shardString(navigate_id,mResultData.orginData.toString());
										};
									}.start();
								}
							}
						}

						@Override
						public void Failure(Object obj) {
							mLoadingIconLayout.setVisibility(View.GONE);
							mRefreshListView.onRefreshComplete();
							// Undoes the increment made by the last-item listener, so the next
							// scroll asks for the same page again. For example, 1 becomes 2, then
							// 2 fails and goes back to 1, and the next scroll asks for 2 again.
							if (isLoad) {
								pageIndex--;
							}
							//首次加载失败时读取缓存数据
							if(loadDb){
								loadDb = false;
								// The "" default means nothing is cached, and the isEmpty check
								// then skips parsing.
								String news = mConfig.getShardString(navigate_id, "");
								if(!TextUtils.isEmpty(news)){
									try {
										// The cached text is parsed with the same readFromJson
										// that fills a live response; a JSONException only prints,
										// and the list stays empty.
										JSONObject dataObject = new JSONObject(news);
										ListDataReciver mData = new ListDataReciver();
										mData.readFromJson(dataObject);
										mBanners.clear();
										if(mData.banners != null){
											setImageBanner(mData.banners);
										}
										if(mData.metas != null){
											newAdapter.addItemTop(mData.metas);
											newAdapter.notifyDataSetChanged();
										}
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							
						}

						@Override
						public void otherData(String result) {
							
							// Any other outcome only stops the refresh spinner and hides the
							// loader; pageIndex and loadDb keep their values.
							mRefreshListView.onRefreshComplete();
							mLoadingIconLayout.setVisibility(View.GONE);

						}
					}, new ListDataReciver());
		}

	}


	@Override
	protected void onDestroy() {
		// The banner is created in initBanner, so this relies on onCreate having run through.
		banner.setHandler(null);
		super.onDestroy();
	}
}
