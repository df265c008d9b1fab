/*
 * Shows a paged list of articles for one column, without a banner. requestNewsListNew asks for
 * page mIndexPage with 15 rows; a pull-down restarts at page 1, and the last visible row asks for
 * the next page. isLoad chooses between appending and placing on top, isLoading blocks overlapping
 * page requests, and first gates a one-time fallback to the last saved reply. The cache key is the
 * fixed "topic_fragment", so every instance, whatever its column, reads and writes under the same
 * key.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.ToPicAdapter;
import com.ixnevex.cloud.view.model.CallBackData;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.model.arrt.ListDataReciver;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends Fragment {

	private View homeView;
	private ConfiguRation mConfig;
	@ViewInject(R.id.sp_list)
	private PullToRefreshListView mRefreshListView;
	private ListView xListView;

	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout;

	private ToPicAdapter newAdapter = null;
	/**
	 * True for a next-page request, whose rows are appended; false for the first load and a
	 * refresh, whose rows go on top and whose reply is saved.
	 */
	private boolean isLoad = false;
	/**
	 * True while a request is out; the last row asks for no further page meanwhile.
	 */
	private boolean isLoading = false;
	private int mIndexPage = 1;
	private Column column = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeView = inflater.inflate(R.layout.fragment_topic,
				container, false);
		ViewUtils.inject(this, homeView);
		// Needs arguments with a Column under "column", as newInstance puts it; its catid is sent
		// with every request.
		column = (Column) getArguments().getSerializable("column");
		initViews();
		requestNewsListNew();
		mLoadingIconLayout.setVisibility(View.VISIBLE);
		return homeView;
	}

	/**
	 * Cleared by the first non-empty answer or by the first failure; once false, failures no
	 * longer read the cache.
	 */
	private boolean first = true;
	private void initViews() {
		mConfig = new ConfiguRation(getActivity());
		xListView = mRefreshListView.getRefreshableView();
		xListView.setDivider(null);

		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter gets mCallBack, so row taps open details through it.
		newAdapter = new ToPicAdapter(mCallBack);
		xListView.setAdapter(newAdapter);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 
				 		        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down resets paging, so the reply is placed on top and saved.
				isLoad = false;
				mIndexPage = 1;
				requestNewsListNew();
			}
		});

		mRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Each time the last row becomes visible, the page number advances before the
				// request; a failed one takes it back.
				if (isLoading) {
					return;
				}
				isLoad = true;
				mIndexPage += 1;
				requestNewsListNew();	
			}
		});
	}


	/**
	 * Instance method that builds a fresh fragment with the column under the "column" key read in
	 * onCreateView.
	 */
	public Fragment newInstance(Column column) {
		TopicFragment f = new TopicFragment();
		Bundle args = new Bundle();
		args.putSerializable("column", column);
		f.setArguments(args);
		return f;
	}

	public void requestNewsListNew() {
		// Each callback below clears this flag, letting the last-row listener ask again.
		isLoading = true;
		DataInvokeUtil.getArticleListById(column.catid + "", null,mIndexPage, 15,
				new LoadNetworkBack<ListDataReciver>() {

					@Override
					public void Suceess(final ListDataReciver result) {
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
						// Unlike the news list, a reply with state false is also dropped here. An
						// empty reply leaves first set, so a later failure can still use the
						// cache.
						if (!result.state || result.metas == null
								|| result.metas.size() < 1) {
							return;
						}
						first = false;
						if(isLoad){
							newAdapter.addItemLast(result.metas);
						}else {
							newAdapter.addItemTop(result.metas);
							// Only the first page or a refresh is saved, on its own thread, under
							// the fixed key; next-page replies are never written.
							new Thread() {
								@Override
								public void run() {
									mConfig.shardString("topic_fragment", result.orginData.toString());
								}	
							}.start();
						}

						newAdapter.notifyDataSetChanged();
					}

					@Override
					public void Failure(Object obj) {
						isLoading = false;
						if (isLoad) {
							// Takes back the advanced page so the next attempt repeats it. For
							// example, page 2 fails and the page returns to 1, so the next scroll
							// to the end asks for 2 again.
							mIndexPage -= 1;
						}
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
						// The cache is read only on the first failure per fragment instance, and
						// only before an answer has been shown.
						if(first ){
							first = false;
							String news = mConfig.getShardString("topic_fragment", "");
							if (!TextUtils.isEmpty(news)) {
								try {
									JSONObject dataObject = new JSONObject(news);
									final ListDataReciver result = new ListDataReciver();
									result.readFromJson(dataObject);
									if (result.metas == null || result.metas.size() < 1) {
										return;
									}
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
						// Stops the spinners and clears the busy flag, but leaves the list and the
						// page number as they are.
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
					}
				}, new ListDataReciver());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	CallBackData mCallBack = new CallBackData() {

		@Override
		public void setCallData(Object obj, int frag_id, int type) {
			Meta info = (Meta) obj;
			// Opens the tapped item using its cid and no mode string, where the news list uses id
			// and "show".
			Utils.openDetails(Integer.parseInt(info.getType()),info.getTitle(),info.getCid() + "", info.getUrl(),
					null,getContext());
		}
	};

}
