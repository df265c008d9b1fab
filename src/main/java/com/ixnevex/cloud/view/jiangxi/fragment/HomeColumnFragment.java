/*
 * Shows a paged grid of Meta items. Pulling down reloads page 1 and replaces the list, while
 * reaching the last item appends the next page of up to 10. Each successful answer's raw JSON is
 * saved in ConfiguRation under column_fragment. If the first request fails before any success,
 * that saved JSON is parsed to fill the grid instead. isLoading, isLoadMore and pageIndex are
 * shared between the listeners and the network callbacks, which also stop the refresh spinner and
 * hide the loading view.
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
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.base.OnTabReselectListener;
import com.ixnevex.cloud.view.jiangxi.LookUpActivity;
import com.ixnevex.cloud.view.jiangxi.MoreActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.ColumnAdapter;
import com.ixnevex.cloud.view.model.arrt.ListDataReciver;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeColumnFragment extends Fragment implements OnTabReselectListener{
	private View view;
	@ViewInject(R.id.loading_re)
	private RelativeLayout loading_re;
	@ViewInject(R.id.pull_refresh_grid)
	private PullToRefreshGridView pull_refresh_grid = null;
	
	private List<Meta> metas = null;
	/**
	 * Page of the next or current request, starting at 1. It is reset to 1 on pull, raised before
	 * a load-more and lowered again when that load-more fails.
	 */
	private int pageIndex = 1;
	private ColumnAdapter adapter = null;
	
	/**
	 * Chooses whether a successful answer is appended to metas or replaces it.
	 */
	private boolean isLoadMore = false;
	/** True while a request is out; the last item asks for no further page meanwhile. */
	private boolean isLoading = false;

	private ConfiguRation mConfig;

	/**
	 * Stays true until the first success or failure, so the cache is read at most once and only
	 * when nothing was loaded before.
	 */
	boolean first = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ffragment_home_column, container,false);
		ViewUtils.inject(this, view);
		loading_re.setVisibility(View.VISIBLE);
		metas = new ArrayList<Meta>();
		initView();
		getInternetData();
		return view;
	}
	
	private void initView(){
		mConfig = new ConfiguRation(getActivity());
		adapter = new ColumnAdapter(metas, getActivity());
		pull_refresh_grid.setAdapter(adapter);
		pull_refresh_grid.getRefreshableView();
		
		// Only a pull from the start triggers a refresh; further pages come from the last-item
		// listener.
		pull_refresh_grid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<HeaderGridView> refreshView) {
				String label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isLoadMore = false;
				pageIndex = 1;
				getInternetData();
			}
		});
		
		
		pull_refresh_grid.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// pageIndex is advanced before the request. After two load-more events it is 3,
				// and each further last-item event asks for one more page; a failed one takes it
				// back.
				if(isLoading){
					return;
				}
				isLoadMore = true;
				pageIndex ++;
				getInternetData();
			}
		});
		
		
	}
	
	private void getInternetData(){
		isLoading = true;
		// Whichever callback arrives clears isLoading, so the next last-item event can page again.
		DataInvokeUtil.getArticleListById("1205", null, pageIndex,10, new LoadNetworkBack<ListDataReciver>() {

			@Override
			public void otherData(String con) {
				// otherData stops the spinners but leaves the list and pageIndex as they are.
				isLoading = false;
				pull_refresh_grid.onRefreshComplete();
				loading_re.setVisibility(View.GONE);
			}

			@Override
			public void Suceess(final ListDataReciver result) {
				isLoading = false;
				pull_refresh_grid.onRefreshComplete();
				loading_re.setVisibility(View.GONE);
				if(result.state){
					first = false;
					
					if(isLoadMore){
						// With 10 items shown, a load-more answer of 10 gives 20, while a refresh
						// answer of 10 leaves exactly those 10.
						metas.addAll(result.metas);
					}else{
						metas.clear();
						metas.addAll(result.metas);
					}
					adapter.notifyDataSetChanged();
					// The save runs on its own thread so writing the preference does not hold up
					// this callback. It stores only this answer, so after a load-more the cache
					// holds that page alone.
					new Thread(){
						public void run() {
							mConfig.shardString("column_fragment", result.orginData.toString());
						}
					}.start();
				}
			}

			@Override
			public void Failure(Object o) {
				isLoading = false;
				if(isLoadMore){
					pageIndex --;
				}
				loading_re.setVisibility(View.GONE);
				pull_refresh_grid.onRefreshComplete();
				// on the first failure before any answer was shown, fall back to the cached list
				if(first){
					first = false;
					String cached = mConfig.getShardString("column_fragment", "");
					// An empty cache, or JSON that fails to parse, leaves the grid as it was.
					if(!TextUtils.isEmpty(cached)){
						try {
							JSONObject dataObject = new JSONObject(cached);
							ListDataReciver result = new ListDataReciver();
							result.readFromJson(dataObject);
							metas.clear();
							metas.addAll(result.metas);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, new ListDataReciver());
	}
	
	
	
	@OnClick({R.id.searchBtn,R.id.titleMore})
	protected void onTitleButonClick(View view) {
		switch (view.getId()) {
		case R.id.searchBtn:
			Utils.ToIntent(getActivity(), LookUpActivity.class);
			break;
		case R.id.titleMore:
			Utils.ToIntent(getActivity(), MoreActivity.class);
			break;
		default:
			break;
		}
	}


	@Override
	public void onTabReselect() {
		// Reselecting this tab only writes a log line.
		Log.e("","==ppo============");
	}
}
