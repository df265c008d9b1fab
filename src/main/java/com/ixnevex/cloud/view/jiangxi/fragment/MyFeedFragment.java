/*
 * Lists the current user's feedback entries with pull-to-refresh, showing a text view instead when
 * there are none or the request fails. onCreateView calls initView before getData because the
 * callbacks write into the feedbacks list and the adapter it creates. The adapter holds that same
 * list, so each successful load clears and refills it in place and then notifies the adapter.
 * Tapping the empty text or pulling down runs the same request again.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.MyFeedbackListAdapter;
import com.ixnevex.cloud.view.model.arrt.FeedBack;
import com.ixnevex.cloud.view.model.arrt.FeedBackReciver;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表
 */
public class MyFeedFragment extends Fragment {

	private View mView = null;
	private ListView listview = null;
	private PullToRefreshListView channel_list = null;
	private TextView nofeed;
	private MyFeedbackListAdapter adapter = null;
	/**
	 * Shared with the adapter; initView assigns it once and later loads only change its contents.
	 */
	private List<FeedBack> feedbacks = null;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.feed_list, container, false);
		initView();
		getData();
		return mView;
	}

	private void getData() {
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
		DataInvokeUtil.getMyFeedBakc(userInfo.getUserid(),
				new LoadNetworkBack<FeedBackReciver>() {

					@Override
					public void Suceess(FeedBackReciver result) {
						channel_list.onRefreshComplete();
						// Only a non-empty result replaces the shown entries; an empty or
						// failed-state result hides the list but keeps the old entries in memory.
						if (result.state && result.feedBacks.size() > 0) {
							feedbacks.clear();
							feedbacks.addAll(result.feedBacks);
							adapter.notifyDataSetChanged();
							channel_list.setVisibility(View.VISIBLE);
							nofeed.setVisibility(View.GONE);
						} else {
							channel_list.setVisibility(View.INVISIBLE);
							nofeed.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void Failure(Object obj) {
						// Ends the refresh indicator before hiding the list so a failed pull does
						// not stay in its refreshing state.
						channel_list.onRefreshComplete();
						channel_list.setVisibility(View.INVISIBLE);
						nofeed.setVisibility(View.VISIBLE);
					}

					@Override
					public void otherData(String result) {

					}
				}, new FeedBackReciver());
	}

	private void initView() {
		feedbacks = new ArrayList<FeedBack>();
		adapter = new MyFeedbackListAdapter(feedbacks, getActivity());
		channel_list = (PullToRefreshListView) mView
				.findViewById(R.id.channel_list);
		nofeed = (TextView) mView.findViewById(R.id.nofeed);
		// Starts with the empty text shown and the list hidden until a non-empty result arrives.
		channel_list.setVisibility(View.INVISIBLE);
		nofeed.setVisibility(View.VISIBLE);
		// Tapping the empty text retries the same request.
		nofeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
		listview = channel_list.getRefreshableView();
		listview.setDivider(null);
		channel_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置下拉刷新文本
		channel_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						getData();
					}
				});
		channel_list.setAdapter(adapter);
	}
}
