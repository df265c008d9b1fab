/*
 * Lists the videos related to the topic of the hosting VideoNewsDetailActivity, fetched once when
 * the view is built. A successful response replaces the rows, and its raw JSON is written on a
 * background thread into ConfiguRation storage, keyed by the topic id. When the request fails,
 * that stored JSON is parsed back into a ListDataReciver and shown instead, provided something was
 * stored for the topic.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dylan.uiparts.listview.DragListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.VideoNewsDetailActivity;
import com.ixnevex.cloud.view.jiangxi.adapter.NewsAdapter;
import com.ixnevex.cloud.view.model.arrt.ListDataReciver;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCorrelationFragment extends Fragment {
    public boolean toComent = true;

    private View view;
    @ViewInject(R.id.mListView)
    private DragListView mListView;    //当前页面 列表控件
    private List<Meta> metas = null;  //视频列表数据
    private NewsAdapter adapter = null;
    private ConfiguRation mConfig = null;
    public String topicid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_selection, container, false);
        ViewUtils.inject(this, view);
        // Pull-to-refresh and load-more are both off, so the list is loaded once with no paging.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        metas = new ArrayList<>();
        adapter = new NewsAdapter(metas, getActivity(), 2);
        mListView.setAdapter(adapter);
        mConfig = new ConfiguRation(getActivity());

        getVideoHotListNew();

        return view;
    }

    public void getVideoHotListNew() {
        // topicid is also the storage key used by both callbacks; the cast needs the host to be a
        // VideoNewsDetailActivity.
        topicid = ((VideoNewsDetailActivity)getActivity()).getTopicId();
        Log.e("", "==topicid==" + topicid);

        DataInvokeUtil.getRelativeVideoList(topicid, new LoadNetworkBack<ListDataReciver>() {

            @Override
            public void Suceess(final ListDataReciver result) {
                if (result.state) {
                    // Clearing and refilling keeps the list object the adapter was built with.
                    metas.clear();
                    metas.addAll(result.metas);
                    adapter.notifyDataSetChanged();

                    // 缓存原始数据，供请求失败时使用
                    new Thread() {
                        @Override
                        public void run() {
                            // The write runs off the main thread, and topicid is read when the
                            // thread runs, not when the response arrives; only responses with
                            // state true are stored.
                            mConfig.shardString(topicid, result.orginData.toString());
                        }
                    }.start();
                }
            }

            @Override
            public void Failure(Object obj) {

                // An empty string means nothing was stored for this topic, and the rows stay as
                // they are.
                String news = mConfig.getShardString(topicid, "");
                if (!TextUtils.isEmpty(news)) {
                    try {
                        JSONObject dataObject = new JSONObject(news);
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

            // Responses sent here are ignored, and the list is not changed.
            @Override
            public void otherData(String result) {

            }
        }, new ListDataReciver());
    }


}
