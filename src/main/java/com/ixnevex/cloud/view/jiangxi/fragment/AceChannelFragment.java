/*
 * Lists channels that arrive as articles, reports the first channel to the ChannelCallBack, then
 * polls once a minute for what each channel is playing. The list answer fills the shared metas
 * list and builds a comma-joined string of their vids. It then starts a Timer whose task sends
 * that string and rebuilds bills in vids order, one entry per channel. The adapter reads metas and
 * bills directly, so both are changed in place and redrawn through the Handler on the thread that
 * created the fragment. setCall must run before the list arrives or before a row is chosen.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.appfactory.NewsListDataInvoker;
import com.ixnevex.cloud.view.interfaces.ChannelCallBack;
import com.ixnevex.cloud.view.interfaces.MyCallBack;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.CurrentProgramAdapter;
import com.ixnevex.cloud.view.model.CurrentPlayBill;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.ArticleItem;
import com.cydelio.model.news.ArticleListData;
import com.cydelio.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AceChannelFragment extends Fragment{
	private View view;
	@ViewInject(R.id.loading)
	private TextView loading;
	@ViewInject(R.id.mListView)
	private ListView mListView;
	
	private CurrentProgramAdapter adapter;
	
	private ChannelCallBack call;
	public String topicid;
	public boolean toComent = true;
	private List<ArticleItem> metas = null;
	/**
	 * vids keeps the order of metas, so bills.get(i) belongs to metas.get(i).
	 */
	private List<String> vids = null;
	private StringBuffer strVids = null;
	
	private List<CurrentPlayBill> bills = null;

	private Timer timer = null;
	private TimerTask task = null;
	
	private StringBuffer lastBillResponse = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_ace_channel, container,false);
		ViewUtils.inject(this, view);
		init();
		return view;

	}
	
	public void init(){
		// init runs on each onCreateView and creates a new Timer and TimerTask. A TimerTask can be
		// scheduled only once, so the old one cannot be reused.
		timer = new Timer();
		lastBillResponse = new StringBuffer();
		metas = new ArrayList<ArticleItem>();
		vids = new ArrayList<String>();
		strVids = new StringBuffer();
		bills = new ArrayList<CurrentPlayBill>();
		task = new TimerTask() {
			public void run() {
				requestBillList();
			}
		};
		adapter = new CurrentProgramAdapter(getActivity(), bills, metas, new MyCallBack() {
			@Override
			public void choose(int number,int type) {
				// number is a row index into metas. The chosen channel's id and vid go to the
				// callback.
				call.call(metas.get(number).getId(),metas.get(number).getVid());
			}
		});
		mListView.setAdapter(adapter);
		getAceChannel();
	}


	/** The timer that init started ends with the view; the next view starts its own. */
	@Override
	public void onDestroyView() {
		timer.cancel();
		super.onDestroyView();
	}

	public void setCall(ChannelCallBack call) {
		this.call = call;
	}
	
	
	public void getAceChannel(){
		new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
			
			@Override
			public void success(ArticleListData data) {
				// A view destroyed meanwhile has had its timer cancelled, so nothing is started.
				if(data.state && getView() != null){
					metas.clear();
					metas.addAll(data.articleList);
					if(metas.size() != 0){
						call.call(metas.get(0).getId(),metas.get(0).getVid());
						// For vids a, b and c, strVids becomes "a,b,c": a comma follows every vid
						// but the last.
						for(int i = 0 ; i < metas.size() ; i++){
							vids.add(metas.get(i).getVid());
							strVids.append(metas.get(i).getVid());
							if(i != metas.size() - 1){
								strVids.append(",");
							}
						}
						adapter.notifyDataSetChanged();
						// The first run happens at once, then every 60000 ms. The task calls
						// requestBillList on the Timer's own thread.
						timer.scheduleAtFixedRate(task, 0, 1000 * 60);
					}
				}
			}
			
			@Override
			public void fault(Object data) {
			}
		}).getArticleListById("1204", null, 1, 20);
		
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			if(adapter != null && mListView != null){
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Built without a Looper, this Handler binds to the thread that constructs the fragment, so
	 * redraws requested from the timer thread run there.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * 获取节目单
	 */
	@SuppressLint("HandlerLeak")
	public void requestBillList() {
		DataInvokeUtil.getCurrentProgramList(strVids.toString(), new LoadNetworkBack<BaseMessageReciver>() {
			@Override
			public void otherData(String con) {
			}

			@Override
			public void Suceess(BaseMessageReciver result) {
				if(result.state){
					// The raw response is compared with the last one kept, and an unchanged
					// payload skips parsing and redrawing. lastBillResponse starts empty, so the first
					// success always parses.
					if(!lastBillResponse.toString().equals(result.orginData.toString())){
						lastBillResponse.setLength(0);
						lastBillResponse.append(result.orginData.toString());
						bills.clear();
						// The data object is keyed by vid. Each vid is looked up in order and
						// parsed with fastjson into a CurrentPlayBill.
						JSONObject channelBills = result.orginData.optJSONObject("data");
						for(int i = 0 ; i < vids.size() ; i++){
							// A channel the answer leaves out gets a bill with no programme.
							JSONObject channelBill = channelBills.optJSONObject(vids.get(i));
							CurrentPlayBill bill = com.alibaba.fastjson.JSONObject.parseObject(channelBill == null ? "{\"current\":{},\"next\":{}}" : channelBill.toString(), CurrentPlayBill.class);
							bills.add(bill);
						}
						// Only a changed and parsed answer triggers a redraw.
						handler.sendEmptyMessage(0);
					}
				}
			}

			@Override
			public void Failure(Object o) {
			}
		}, new BaseMessageReciver());
	}
}
