/*
 * Lists the logged-in user's comments page by page in a pull-to-refresh list. Pulling down from
 * the top resets to page 1 and replaces the list, and reaching the last item requests the next
 * page and appends it. Both paths go through requestCommentListNew, whose callback reads isLoad to
 * choose between replace and append and whether to update the empty notice. A failed next-page
 * request steps mIndexPage back. commentItems is handed to the adapter, and the callback changes
 * that list in place before notifying it.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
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
import com.ixnevex.cloud.appfactory.UserCommentDataReciver;
import com.ixnevex.cloud.appfactory.UserCommentListDataInvoker;
import com.ixnevex.cloud.view.jiangxi.adapter.UserCommentAdapter;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.UserCommentitem;
import com.cydelio.model.interfaces.DataInvokeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论页面
 */
@ContentView(R.layout.activity_my_comment)
public class MyCommentActivity extends Activity {
    @ViewInject(R.id.top_title)
    private TextView top_title;
    /**
     * Empty notice, updated only when page 1 loads.
     */
    @ViewInject(R.id.comments_empty)
    TextView comments_empty;
    @TargetApi(Build.VERSION_CODES.KITKAT)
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
    UserCommentAdapter  mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);

        getIntent();

        top_title.setText("我的评论");
        xListView = channel_list.getRefreshableView();
        // Only the pull-down gesture refreshes; later pages come from the last-item listener, not
        // a pull from the end.
        channel_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        channel_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Current date and time in abbreviated form, shown as the last-updated label.
                String label = DateUtils.formatDateTime(getBaseContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 刷新数据之前设置上次刷新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 重新从第一页加载数据
                isLoad = false;
                mIndexPage = 1;
                requestCommentListNew();

            }
        });
        channel_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // 加载下一页
                isLoad = true;
                // The page number advances before the request (fault takes it back). isLoad=true
                // makes the callback append instead of replace.
                mIndexPage++;
                requestCommentListNew();
            }
        });
        // The adapter gets commentItems, which the callback clears or extends and then reports
        // through notifyDataSetChanged.
        mAdapter= new UserCommentAdapter(commentItems);
        channel_list.setAdapter(mAdapter);
        // First load: isLoad starts false and mIndexPage at 1, so this fills the list with page 1.
        requestCommentListNew();

    }

    @ViewInject(R.id.channel_list)
    PullToRefreshListView channel_list;
    /**
     * True while the pending response is a next page that must be appended; false for a page-1
     * load that replaces.
     */
    private boolean isLoad = false;
    /**
     * One-based page number sent with each request.
     */
    private int mIndexPage =1 ;
    ListView xListView;

    List<UserCommentitem> commentItems = new ArrayList<UserCommentitem>();


    /**
     * Example: page 1 shows its items; scrolling to the end sets page 2 and appends it; if page 2
     * fails, fault sets the page back to 1, so the next scroll asks for page 2 again.
     */
    public void requestCommentListNew()  {

        UserCommentListDataInvoker commentListDataInvoker=new UserCommentListDataInvoker(new DataInvokeCallBack<UserCommentDataReciver>() {
            @Override
            public void success(UserCommentDataReciver data) {
                // Stops the refresh indicator whatever the response holds.
                channel_list.onRefreshComplete();
                if (data.state) {

                    if(!isLoad) {
                        // Only page-1 loads decide the notice, so an empty next page leaves the
                        // shown items and the notice unchanged.
                        if (data.commentList.size() <=0) {
                            comments_empty.setVisibility(View.VISIBLE);
                        } else  {
                            comments_empty.setVisibility(View.GONE);
                        }
                    }
                    if (isLoad) {
                        commentItems.addAll(data.commentList);
                    }else {
                        commentItems.clear();
                        commentItems.addAll(data.commentList);
                    }

                    // A response with state false reaches neither branch: the list stays as it was
                    // and no message appears.
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void fault(Object data) {
                channel_list.onRefreshComplete();
                // Only next-page failures roll back; a failed refresh leaves mIndexPage at 1.
                if (isLoad) {
                    mIndexPage--;
                }
            }
        });
        // Requests the current page for the user id stored in UserInfo.
        commentListDataInvoker.getCommentList(UserInfo.getUserInfo(this).getUserid(),mIndexPage);
    }


    @OnClick({R.id.top_back
    })
    public void onclick(View view){
        switch (view.getId()){
            case R.id.top_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is paused, using top_title's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(top_title.getWindowToken(),
                0);
    }
}
