/*
 * Shows the comments for the topic of the hosting VideoNewsDetailActivity in a pull-to-refresh
 * list, fetched a page at a time through CommentListDataInvoker. Pulling from the top goes back to
 * page 1 and replaces the rows, while reaching the last row fetches the next page and adds it
 * below. Both listeners and the request callbacks share the flags isLoad and isLoading and the
 * page counter mIndexPage: isLoad tells the callback whether to add or replace, and the counter
 * goes back one when an added page fails. Page 1 is requested as soon as the view is built.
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.cloud.appfactory.CommentListDataInvoker;
import com.ixnevex.cloud.appfactory.CommentListDataReciver;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.VideoNewsDetailActivity;
import com.ixnevex.cloud.view.jiangxi.adapter.NewsCommentAdapter;
import com.ixnevex.cloud.view.model.NewsCommentItem;
import com.cydelio.model.interfaces.DataInvokeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频评论
 */


public class VideoCommentFragment extends Fragment {
    private View view;
    @ViewInject(R.id.channel_list)
    PullToRefreshListView channel_list;
    @ViewInject(R.id.comments_empty)
    TextView comments_empty;
    /**
     * False for the first load and for pull-to-refresh, true for a next-page load; when set, a
     * successful response adds its rows instead of replacing the list, and the empty label stays
     * hidden.
     */
    private boolean isLoad = false;
    /** True while a request is out; the last row asks for no further page meanwhile. */
    private boolean isLoading = false;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int mIndexPage = 1;
    ListView xListView;

    private String topicId = "";
    /**
     * The same list object the adapter is built with; it is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged shows the new rows.
     */
    List<NewsCommentItem> commentItems = new ArrayList<NewsCommentItem>();
    NewsCommentAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_comment, container, false);
        ViewUtils.inject(this,view);
        xListView = channel_list.getRefreshableView();

        channel_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        channel_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Both reset before the request so that its callback replaces every row with page
                // 1 instead of adding to the old ones.
                isLoad = false;
                comments_empty.setVisibility(View.GONE);
                mIndexPage = 1;
                requestCommentListNew();

            }

        });

        channel_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row comes into view, the next page is requested, e.g. 1, then
                // 2, then 3, and its rows are appended. A failed page is asked again next time.
                if (isLoading) {
                    return;
                }
                isLoad = true;
                mIndexPage += 1;
                requestCommentListNew();
            }
        });

        mAdapter = new NewsCommentAdapter(commentItems);
        channel_list.setAdapter(mAdapter);

        // First load of page 1, with isLoad still false, so the list is filled from scratch.
        requestCommentListNew();
        return view;
    }


    CommentListDataInvoker commentListDataInvoker;

    public void requestCommentListNew() {
        // The topic is read from the host on each call; the cast throws if the fragment is placed
        // in any other activity.
        topicId = ((VideoNewsDetailActivity)getActivity()).getTopicId();
        isLoading = true;
        commentListDataInvoker = new CommentListDataInvoker(new DataInvokeCallBack<CommentListDataReciver>() {

            @Override
            public void success(CommentListDataReciver data) {
                isLoading = false;
                // The refresh spinner stops whatever the result; when state is false the rows are
                // left as they were.
                channel_list.onRefreshComplete();
                if (data.state) {
                    // The empty label shows only for a first page with no rows; an empty later
                    // page keeps it hidden.
                    if (data.commentList.size() <= 0 && !isLoad) {
                        comments_empty.setVisibility(View.VISIBLE);
                    } else {
                        comments_empty.setVisibility(View.GONE);
                    }
                    if (isLoad) {
                        commentItems.addAll(data.commentList);
                    } else {
                        commentItems.clear();
                        commentItems.addAll(data.commentList);
                    }
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void fault(Object data) {
                isLoading = false;
                if (isLoad) {
                    // Only a next-page load moves the counter back, e.g. a failed page 3 sets it
                    // to 2, so the next increment asks for 3 again; a failed page-1 load leaves it
                    // at 1.
                    mIndexPage -= 1;
                }
                channel_list.onRefreshComplete();
            }
        });
        // mIndexPage is read here, so callers must set it to the wanted page before calling.
        commentListDataInvoker.getCommentList(topicId, mIndexPage);
    }


}
