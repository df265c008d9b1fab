/*
 * Search screen. SearchHistoryHotView supplies the keyword, and loadData fetches 15 results per
 * page into a FiveNewsItemAdapter inside a pull-to-refresh list. A non-empty "pptv" intent extra
 * switches the request from searchNewsListData to searchMediaListData, which also receives that
 * extra. pageNumber is shared by all requests: every non-load-more call resets it to 1, and
 * updateLoadMoreState advances it after each success that reports a next page. While a request is
 * in progress, the loading view's isLoading flag blocks any new request. Both request branches
 * follow the same order in their callbacks: hideLoadingState first, then an empty, failed or
 * result state depending on refresh.
 */
package com.drabetro.cloud.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.drabetro.cloud.adapters.FiveNewsItemAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.helper.NewsItemClickHelper;
import com.drabetro.cloud.utils.StatusBarUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SearchHistoryHotView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;
import com.zt.player.RecyclerViewVideoOnScrollListener;

public class SearchSelectionActivity extends BaseActivity implements LoadingView.FailedClickListener, SearchHistoryHotView.SearchViewListener, PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * When non-empty, selects the media search and is sent alongside the typed keyword.
     */
    private String pptvKeyword;
    private LoadingView loadingView;
    private PullToRefreshRecyclerView refreshView;
    private SearchHistoryHotView searchHistoryView;
    private FiveNewsItemAdapter adapter;


    private RecyclerViewWithHeaderFooter recyclerView;
    private View dividerLine;
    /**
     * The page the next request will ask for. For example, a first search asks for page 1; if the
     * result has a next page, this becomes 2 and the next pull-up asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * 搜索关键字
     */
    private String keyword;

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.pptvKeyword = getIntent().getStringExtra("pptv");
        Log.d("SearchSelectionActivity", "initData: str=" + pptvKeyword);
        // Defaults to an empty string so the length check in loadData never dereferences null.
        if (pptvKeyword == null) pptvKeyword = "";
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
    }

    @Override
    protected void initView() {
        this.loadingView = (LoadingView) this.findView(R.id.loading_view);
        this.loadingView.setFailedClickListener(this);
        refreshView = (PullToRefreshRecyclerView) this.findView(R.id.pull_to_recyclerview);
        refreshView.setOnRefreshListener(this);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(false);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setLastUpdatedLabel("");
        recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        searchHistoryView = (SearchHistoryHotView) this.findView(R.id.search_history_hot_view);
        searchHistoryView.setSearchViewListener(this);
        dividerLine = findView(R.id.divider_line);
        adapter = new FiveNewsItemAdapter(this, recyclerView);
        this.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
    }

    @Override
    protected void afterViewInit() {
        searchHistoryView.loadHistoryAndHotWords();
        // Keeps the soft keyboard shown when the screen opens, ready for typing a search.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_selection_aty;
    }

    @Override
    public void onCancelClick(boolean worked) {
        // When worked is true the activity is closed. Otherwise the results, divider and loading
        // view are hidden and the history panel is shown again.
        if (worked) {
            finishActi(this, 1);
        } else {
            refreshView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            searchHistoryView.showHistoryView();
        }
    }

    @Override
    public void onSearchSubmit(String condition) {
        // Stored for reuse: later pull-down refreshes and load-more requests search with this same
        // keyword.
        this.keyword = condition;
        loadData(true, false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadData(true, false);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadData(false, true);
    }

    /**
     * 加载数据
     *
     * @param refresh    是否刷新
     * @param isLoadMore 是否加载更多
     */
    private void loadData(final boolean refresh, final boolean isLoadMore) {
        // Drops the call while a request is still in progress, so a refresh and a load-more never
        // overlap.
        if (loadingView.isLoading()) return;
        // A refresh hides the list behind the full loading view, while a load-more only sets the
        // loading flag so the current results stay visible.
        if (refresh) {
            loadingView.startLoading();
            refreshView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            loadingView.setIsLoading(true);
        }
        // Any call that is not a load-more restarts at page 1. For example, a new submission after
        // reaching page 3 asks for page 1 again.
        if (!isLoadMore) {
            pageNumber = 1;
        }
        searchHistoryView.onSearchStart();

        if (pptvKeyword.length() > 0)
            CTMediaCloudRequest.getInstance().searchMediaListData(pageNumber, 15, keyword, pptvKeyword, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
                @Override
                public void onSuccess(NewsItemEntity entity) {
                    handleResult(entity);

                }

                public void handleResult(NewsItemEntity entity) {
                    hideLoadingState();
                    // For an empty result, a refresh falls back to the history view with an empty
                    // tip. A load-more only stops loading, so the results already shown are kept.
                    if (entity == null || entity.getLists() == null || entity.getLists().size() == 0) {
                        if (refresh) {
                            showEmptyState();
                        } else {
                            loadingView.stopLoading();
                        }
                    } else {
                        loadingView.stopLoading();
                        showNewsResult(entity, refresh, isLoadMore);
                    }
                }

                // Only a refresh shows the failure view, whose retry runs onRetry and therefore
                // another refresh. A failed load-more leaves the list as it is.
                public void onFailure(String error) {
                    hideLoadingState();
                    if (refresh) {
                        loadingView.showLoadFailed();
                    } else {
                        loadingView.stopLoading();
                    }
                }
            });
        else
            CTMediaCloudRequest.getInstance().searchNewsListData(pageNumber, 15, keyword, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
                @Override
                public void onSuccess(NewsItemEntity entity) {
                    handleResult(entity);

                }

                // Same result handling as the media branch above: a refresh shows the empty state,
                // and a load-more keeps the current list.
                public void handleResult(NewsItemEntity entity) {
                    hideLoadingState();
                    if (entity == null || entity.getLists() == null || entity.getLists().size() == 0) {
                        if (refresh) {
                            showEmptyState();
                        } else {
                            loadingView.stopLoading();
                        }
                    } else {
                        loadingView.stopLoading();
                        showNewsResult(entity, refresh, isLoadMore);
                    }
                }

                @Override
                public void onFailure(String error) {
                    hideLoadingState();
                    if (refresh) {
                        loadingView.showLoadFailed();
                    } else {
                        loadingView.stopLoading();
                    }
                }
            });
    }


    private void showNewsResult(NewsItemEntity entity, boolean refresh, boolean isLoadMore) {
        // Runs first so the list becomes visible and pageNumber advances before the items reach
        // the adapter. Highlight words are also set on the items before the adapter receives them.
        updateLoadMoreState(entity);
        highlightKeyWords(entity);
        // loadData always passes exactly one of the two flags as true: a refresh replaces the
        // adapter's list, and a load-more appends to it.
        if (refresh) {
            adapter.setList(entity.getLists());
        } else if (isLoadMore) {
            adapter.appendList(entity.getLists());
        }
    }

    /**
     * 关键字高亮
     */
    private void highlightKeyWords(NewsItemEntity entity) {
        if (entity != null && entity.getLists() != null) {
            for (NewItem item : entity.getLists()) {
                // Each item takes the keyword currently held by the search view, not the keyword
                // field stored on submit.
                item.highlightWord = searchHistoryView.getSearchKeyWord();
            }
        }
    }

    /**
     * 更新加载更多状态
     *
     * @param entity 搜索结果
     */
    protected void updateLoadMoreState(NewsItemEntity entity) {
        refreshView.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        // A next page advances pageNumber and keeps scroll-loading on. Otherwise the list is
        // marked as having no more data.
        if (entity.isNextpage()) {
            pageNumber++;
            refreshView.setHasMoreData(true);
        } else {
            refreshView.setHasMoreData(false);
        }
    }

    /**
     * 隐藏加载状态
     */
    private void hideLoadingState() {
        // Called first in every response callback, so the search view and both pull indicators are
        // reset whatever the outcome.
        searchHistoryView.onSearchComplete();
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
    }

    @Override
    public void onRetry() {
        loadData(true, false);
    }


    @Override
    public void onPageReset() {

    }

    @Override
    public void onItemClick(int position, View view) {
        NewItem item = adapter.getItem(position);
        NewsItemClickHelper.handleClick(this, view, item);
        // The item is tagged with the search page source before the detail screen opens. The
        // detail screen receives the clicked position along with the adapter's whole list.
        item.setPageSource(getResources().getString(R.string.search));
        ActivityUtils.startNewsDetailActivity(this, position, adapter.getList());
    }

    /**
     * 没有数据状态
     */
    private void showEmptyState() {
        // Hides the results and shows the history panel with an empty-result tip, returning the
        // screen to its pre-search layout.
        refreshView.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        loadingView.stopLoading();
        searchHistoryView.showHistoryView();
        searchHistoryView.showEmptyTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if initView never ran. Here the base class is destroyed first and
        // the adapter's events are unregistered after it.
        if (adapter != null) adapter.unregisterEvents();
    }

    @Override
    public void onClick(View v) {

    }
}
