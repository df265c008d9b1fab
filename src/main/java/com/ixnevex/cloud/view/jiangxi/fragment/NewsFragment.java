/*
 * Shows a paged list of articles for one column, with an image banner above it as a list header.
 * onCreateView builds the list and the banner, then getData asks for page mIndexPage; a pull-down
 * resets to page 1, and the last visible row asks for the next page. The flags isLoad, isLoading
 * and first are shared between the listeners and the reply callbacks. Together they decide whether
 * a reply is appended or replaces the banner and top rows, block overlapping page requests, and
 * gate a one-time fallback to the reply last saved for the column in ConfiguRation.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.banner.BannerItem;
import com.ixnevex.cloud.banner.SimpleImageBanner;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.ListDataAdapter;
import com.ixnevex.cloud.view.model.CallBackData;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.model.arrt.ListDataReciver;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {
	@ViewInject(R.id.sp_list)
	private PullToRefreshListView mRefreshListView = null;
	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout = null;
	private ListDataAdapter newAdapter = null;
	/**
	 * Backs the banner; each item's tag holds its Meta, which the banner click reads back by
	 * position.
	 */
	private ArrayList<BannerItem> mBanners = null;
	private SimpleImageBanner banner = null;

	/**
	 * Stores the raw reply of a first page or refresh under the column's catid, and returns it
	 * when the first request fails.
	 */
	private ConfiguRation mConfig = null;

	private View bannerHeaderView = null;
	private ListView xListView = null;
	/**
	 * True for a next-page request, whose rows are appended; false for the first load and
	 * pull-down refresh, whose reply also sets the banner and is saved to the cache.
	 */
	private boolean isLoad = false;
	/**
	 * Lets the cached copy be loaded at most once per fragment instance, and only before an
	 * answer has been shown.
	 */
	private boolean first = true;
	/**
	 * True while a request is out; the last row asks for no further page meanwhile.
	 */
	private boolean isLoading = false;
	/**
	 * The call order matters: views must be injected before initViews uses them, and initBanner
	 * needs the xListView set by initViews before getData fills the adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeView = inflater.inflate(R.layout.fragment_news,
				container, false);
		ViewUtils.inject(this, homeView);
		initViews();
		initBanner();
		getData();
		return homeView;
	}
	private View homeView = null;
	private Column column = null;

	private void initViews() {
		mLoadingIconLayout.setVisibility(View.VISIBLE);
		mConfig = new ConfiguRation(getActivity());
		mBanners = new ArrayList<BannerItem>();
		// Needs arguments holding a Column under "column", as newInstance sets; column.catid is
		// the id of every request and the cache key.
		column = (Column) getArguments().getSerializable("column");
		xListView = mRefreshListView.getRefreshableView();
		xListView.setDivider(null);
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 
				 		        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down always restarts at page 1, and with isLoad false the reply goes to
				// the top and refreshes the banner.
				isLoad = false;
				mIndexPage = 1;
				getData();
			}
		});

		mRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Each time the last row becomes visible, the page number advances before the
				// request. An empty reply leaves it advanced; a failed one takes it back.
				if (isLoading) {
					return;
				}
				isLoad = true;
				mIndexPage += 1;
				getData();	
			}
		});
	}
	

	/**
	 * Any earlier header is removed first so the list never holds two banners. The header is added
	 * before setAdapter, the order that older ListView versions require.
	 */
	private void initBanner() {
		if (bannerHeaderView != null && xListView.getHeaderViewsCount() > 0)
			xListView.removeHeaderView(bannerHeaderView);
		bannerHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.tobacca_banner_v, null);
		xListView.addHeaderView(bannerHeaderView);
		banner = (SimpleImageBanner) bannerHeaderView.findViewById(R.id.banner);
		banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
			@Override
			public void onItemClick(int position) {
				try {
					Meta item = (Meta) mBanners.get(position).tag;
					if (item != null) {
						// The Meta type string is parsed as an int; a non-number throws, and the
						// catch below only prints it.
						Utils.openDetails(Integer.parseInt(item.getType()),item.getTitle(),item.getId()+"", item.getUrl(),"show",getContext());
					} else {
						Utils.Toast(getActivity(), "打开失败");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		newAdapter = new ListDataAdapter(mCallBack);
		xListView.setAdapter(newAdapter);
		
	}
	/**
	 * Instance method that builds a fresh fragment; the column goes under the same "column" key
	 * that initViews reads.
	 */
	Fragment newInstance(Column column) {
		NewsFragment f = new NewsFragment();
		Bundle args = new Bundle();
		args.putSerializable("column", column);
		f.setArguments(args);
		return f;
	}

	private void setImageBanner(List<Meta> banners) {
		// The banner list is rebuilt from scratch on each call. With an empty input nothing in the
		// banner changes. With exactly one item the indicator and auto-scroll are turned off; two
		// or more keep them.
		mBanners.clear();

		int size = banners.size();
		for (int i = 0; i < size; i++) {
			BannerItem banner = new BannerItem(banners.get(i).getLogo(),
					banners.get(i).getTitle(), banners.get(i));
			mBanners.add(banner);
		}
		if (mBanners.size() > 0) {
			if (mBanners.size() == 1) {
				banner.setIndicatorShow(false);
				banner.setAutoScrollEnable(false);
			}
			banner.setVisibility(View.VISIBLE);
			banner.setSelectAnimClass(
					ZoomInEnter.class).setSource(mBanners)
					.startScroll();
		}
	}

	CallBackData mCallBack = new CallBackData() {

		@Override
		public void setCallData(Object obj, int frag_id, int type) {
			Meta item = (Meta) obj;
			// Row clicks open the tapped article from its Meta, with the same type parsing as the
			// banner click.
			Utils.openDetails(Integer.parseInt(item.getType()),item.getTitle(),item.getId()+"", item.getUrl(),
					"show",getContext());
		}
	};
	/**
	 * Pages are 1-based and hold 8 articles; a pull-down resets the page to 1.
	 */
	private int mIndexPage = 1;
	private int pageSize = 8;

	/**
	 * Sets isLoading before the request; each of the three callbacks clears it, so a later
	 * last-row event can ask again.
	 */
	public void getData() {
		isLoading = true;
		DataInvokeUtil.getArticleListById(column.catid + "",null, mIndexPage, pageSize,
				new LoadNetworkBack<ListDataReciver>() {

					@Override
					public void Suceess(final ListDataReciver result) {
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
						// An empty reply leaves first set, so a later failure may still fill the
						// list from the cache.
						if (result.metas == null || result.metas.size() < 1) {
							return;
						}
						first = false;
						if(isLoad){
							newAdapter.addItemLast(result.metas);
						}else {
							setImageBanner(result.banners);
							newAdapter.addItemTop(result.metas);
							// Only a first page or a refresh is saved, on a separate thread, under
							// the column's catid; next-page replies are never written.
							new Thread() {
								@Override
								public void run() {
									mConfig.shardString(column.catid + "",result.orginData.toString());
								}	
							}.start();
						}
						newAdapter.notifyDataSetChanged();
					}

					@Override
					public void Failure(Object obj) {
						isLoading = false;
						if (isLoad) {
							// Takes back the page advanced by the last-row listener, so the next
							// attempt asks for the same page again. For example, page 3 fails and
							// the page returns to 2, so the next scroll to the end asks for 3.
							mIndexPage -= 1;
						}
						mLoadingIconLayout.setVisibility(View.GONE);
						mRefreshListView.onRefreshComplete();
						// The cache is read only on a first failure before any answer was shown.
						// Later failures just stop the spinners.
						if(first){
							first = false;
							String news = mConfig.getShardString(column.catid + "", "");
							if (!TextUtils.isEmpty(news)) {
								try {
									JSONObject dataObject = new JSONObject(news);
									final ListDataReciver result = new ListDataReciver();
									result.readFromJson(dataObject);
									if (result.metas == null|| result.metas.size() < 1) {
										return;
									}
									setImageBanner(result.banners);
									newAdapter.addItemTop(result.metas);
									newAdapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}
					}

					@Override
					public void otherData(String result) {
						// Clears the busy flag and stops both spinners without touching the list
						// or the page number.
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
					}



				}, new ListDataReciver());
	}
	@Override
	public void onDestroy() {
		Log.e("", "==bannerTest====");
		// Clears the banner's handler before the base teardown; banner is set in initBanner, so
		// this relies on onCreateView having run.
		banner.setHandler(null);
		super.onDestroy();
	}

}
