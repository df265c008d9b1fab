/*
 * Shows today's program list for the channel chosen in the parent HomeLiveFragment, whose getVid
 * gives the channel id. getBill first looks in the shared PlayBillCache map keyed by that id and
 * asks the network only on a miss, while a pull-down always asks the network. A reply is filtered
 * to the entry whose week code matches the one computed once in onCreateView. That entry is stored
 * in the cache and shown, with the list scrolled to the adapter's play position. Row callbacks are
 * passed on to the Playback set through setBack.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.cloud.appfactory.VideoLiveProgramListInvoker;
import com.ixnevex.cloud.view.exception.PlayBillCache;
import com.ixnevex.cloud.view.interfaces.Playback;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.PlayBillAdapter;
import com.ixnevex.cloud.view.model.Playbill;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.LiveProgramListReciver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayBillFragment extends Fragment {

	private View view;
	@ViewInject(R.id.channel_list)
	private PullToRefreshListView channel_list;
	@ViewInject(R.id.comments_empty)
	private TextView comments_empty;

	private String vid = "null";
	private VideoLiveProgramListInvoker videoLiveProgramListInvoker;
	private String week; // 星期
	private List<Playbill> playbills = null; // 展示的节目单
	private PlayBillAdapter mAdapter;
	private HomeLiveFragment homeLiveFragment = null;
	private Playback back;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_play_bill, container, false);
		ViewUtils.inject(this, view);
		week = getWeek();
		// The fragment must be a child of a HomeLiveFragment, or this cast throws.
		homeLiveFragment = (HomeLiveFragment) getParentFragment();
		playbills = new ArrayList<Playbill>();
		mAdapter = new PlayBillAdapter(playbills , new Playback() {

			@Override
			public void backTime(long start_time, long end_time) {
				// Forwards to the listener from setBack, which must be set before a row uses it.
				back.backTime(start_time, end_time);
			}
		});
		channel_list.setAdapter(mAdapter);
		xListView = channel_list.getRefreshableView();

		channel_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		channel_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 
				 		        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				requestBillList();
			}
		});
		// Loads on the first view creation only; later views get their data when the fragment is
		// shown again through onHiddenChanged.
		if(first){
			first= false;
			getBill();
		}
		return view;
	}

	private ListView xListView = null;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again reloads for the parent's current channel, from the cache if
		// that channel was loaded before.
		if(!hidden && !first)
			getBill();
	}
	public void setBack(Playback back){
		this.back = back;
	}
public void getBill(){
		// The list is cleared first, so on a cache miss it stays empty until a reply arrives.
		playbills.clear();
		vid = homeLiveFragment.getVid();
		if(PlayBillCache.bills.get(vid) != null){
			playbills.addAll(PlayBillCache.bills.get(vid));
		
			mAdapter.notifyDataSetChanged();

			xListView.setSelection(mAdapter.getPlayPosition());
		}else {
			requestBillList();
		}
		
	
	}
	public void requestBillList() {
		vid = homeLiveFragment.getVid();
		// Keeps the channel asked for, so the reply can be compared with vid, which a later
		// getBill or refresh may have changed.
		final String askedVid = vid;
		videoLiveProgramListInvoker = new VideoLiveProgramListInvoker(
				new DataInvokeCallBack<LiveProgramListReciver>() {

					@Override
					public void success(LiveProgramListReciver data) {
						channel_list.onRefreshComplete();
						// A false state, a fault or the answer for a channel no longer shown leaves
						// the current list as it is.
						if (data.state && TextUtils.equals(askedVid, vid))
							getTodayBill(data.programListItems);

					}

					@Override
					public void fault(Object data) {
						channel_list.onRefreshComplete();
					}
				});
		videoLiveProgramListInvoker.getLiveVideoProgramList(vid);
	}

	/**
	 * Only the first entry whose week equals today's code is used; with no match, or a null code,
	 * the list keeps what it had.
	 */
	void getTodayBill(List<LiveProgramListReciver.ProgramWeekItem> bills) {
		for (LiveProgramListReciver.ProgramWeekItem bill : bills) {
			if (bill.getWeek().equals(week)) {
				playbills.clear();
				// The playbill field is a JSON array string parsed into Playbill objects; this
				// local list goes to the cache, and its items are copied into the shown list.
				List<Playbill> playbills = JSONArray.parseArray(bill.getPlaybill(), Playbill.class);
				this.playbills.addAll(playbills);
				PlayBillCache.bills.put(vid, playbills);
				mAdapter.notifyDataSetChanged();

				xListView.setSelection(mAdapter.getPlayPosition());

				break;
			}
		}
	}

	/**
	 * Lets onCreateView start the only automatic load; once false, onHiddenChanged takes over.
	 */
	private boolean first = true;
	private String getWeek() {
		SimpleDateFormat mSimpleDateFormat;
		String weekToday = "";
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		// The day name in the Chinese locale may come in the short or the long form, so both are
		// matched below. For example, a Wednesday gives "3", a Sunday gives "0", and any other
		// text gives null.
		mSimpleDateFormat = new SimpleDateFormat("E", Locale.CHINA); // E: 星期几
		weekToday = mSimpleDateFormat.format(date);
		Log.e("", "weekToday" + weekToday);
		if (weekToday.equals("周一") || weekToday.equals("星期一")) {
			weekToday = "1";
		} else if (weekToday.equals("周二") || weekToday.equals("星期二")) {
			weekToday = "2";
		} else if (weekToday.equals("周三") || weekToday.equals("星期三")) {
			weekToday = "3";
		} else if (weekToday.equals("周四") || weekToday.equals("星期四")) {
			weekToday = "4";
		} else if (weekToday.equals("周五") || weekToday.equals("星期五")) {
			weekToday = "5";
		} else if (weekToday.equals("周六") || weekToday.equals("星期六")) {
			weekToday = "6";
		} else if (weekToday.equals("周日") || weekToday.equals("星期日")) {
			weekToday = "0";
		} else {
			weekToday = null;
		}
		return weekToday;
	}
}
