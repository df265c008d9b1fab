/*
 * Shows a paged, pull-to-refresh list of comments for the topic id passed in the launching
 * Intent's "topicId" extra. onCreate tints the system bars, sets the refresh and last-item
 * listeners, binds one adapter to the shared commentItems list and sends the first request. Every
 * request goes through requestCommentListNew. Its callback either replaces the list (refresh) or
 * appends to it (load more), depending on isLoad, so a listener must set isLoad and mIndexPage
 * before calling it. The empty-state label appears only when a non-load-more request succeeds with
 * zero comments.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.appfactory.CommentListDataInvoker;
import com.ixnevex.cloud.appfactory.CommentListDataReciver;
import com.ixnevex.cloud.view.jiangxi.adapter.NewsCommentAdapter;
import com.ixnevex.cloud.view.model.NewsCommentItem;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.cydelio.model.interfaces.DataInvokeCallBack;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_comment_list)
public class CommentListActivity extends Activity {

    @ViewInject(R.id.top_title) private TextView top_title;
    @ViewInject(R.id.channel_list) PullToRefreshListView channel_list;
    @ViewInject(R.id.comments_empty) TextView comments_empty;
    ListView xListView;


    /**
     * Set by the caller before each request. True makes the success callback append the page;
     * false makes it clear the list first and allows the empty label.
     */
    private boolean isLoad = false;// 是否是加载更多
    /**
     * Page number sent with the request, starting at 1. It goes back to 1 on pull-to-refresh and
     * grows by one each time the last row becomes visible.
     */
    private int mIndexPage =1;

    CommentListDataInvoker commentListDataInvoker;
    private String topicId ="";
    /**
     * The adapter holds this same list instance, so the list is changed in place (clear/addAll)
     * and then notifyDataSetChanged is called; it is never replaced.
     */
    List<NewsCommentItem> commentItems = new ArrayList<NewsCommentItem> ();
    NewsCommentAdapter mAdapter;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit and leaves the window's other flags as
        // they are.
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

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices skip the flag but
        // still get the tint manager calls below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
        Intent intent = getIntent();
        if (intent !=null){
            topicId = intent.getStringExtra("topicId");
        }
        top_title.setText("评论");
        Log.e("","topicId==========="+topicId);
        xListView = channel_list.getRefreshableView();
        // Only a pull down from the top starts a refresh; paging is driven by the last-item
        // listener instead.
        channel_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        channel_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getBaseContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A refresh starts again from page 1 and hides the empty label until the response
                // decides whether to show it.
                isLoad = false;
                comments_empty.setVisibility(View.GONE);
                mIndexPage =1;
                requestCommentListNew();
            }
        });
        channel_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override public void onLastItemVisible() {
                // Example: after the first load mIndexPage is 1; reaching the bottom sets it to 2
                // and asks for that page in append mode.
                isLoad = true;
                mIndexPage +=1;
                requestCommentListNew();
            }
        });
        // The adapter is bound before the first request, so the callback's notifyDataSetChanged
        // always has a list view to update.
        mAdapter = new NewsCommentAdapter(commentItems);
        channel_list.setAdapter(mAdapter);
        requestCommentListNew();
    }

    public void requestCommentListNew() {
        // topicId is read again from the Intent on every request, overwriting the value stored in
        // onCreate.
        topicId = getIntent().getStringExtra("topicId");
        commentListDataInvoker = new CommentListDataInvoker(new DataInvokeCallBack<CommentListDataReciver>() {
            @Override public void success(CommentListDataReciver data) {
                // The refresh spinner is ended on both success and fault, so the user can pull
                // again.
                channel_list.onRefreshComplete();
                // When state is false nothing changes: the list and the empty label keep what they
                // showed before.
                if (data.state){
                    // The empty label is meant for a first or refreshed page with no rows. An
                    // empty load-more page leaves the existing rows on screen and hides the label.
                    if (data.commentList.size() <= 0 && !isLoad) {

                        comments_empty.setVisibility(View.VISIBLE);
                    }else {

                        comments_empty.setVisibility(View.GONE);
                    }
                    if (isLoad){
                        commentItems.addAll(data.commentList);
                    }else {
                        commentItems.clear();
                        commentItems.addAll(data.commentList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override public void fault(Object data) {
                channel_list.onRefreshComplete();
            }
        });
        // Sends the request for the current topic and page; the result arrives later in the
        // callback above.
        commentListDataInvoker.getCommentList(topicId,mIndexPage);
    }


    @OnClick(R.id.top_back) public void onclick(View view){
        switch (view.getId()){
            case R.id.top_back:
                finish();
                break;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard shown for this window when the screen is left; the title view
        // only supplies the window token.
        inputMethodManager.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
    }

}
