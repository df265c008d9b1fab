/*
 * Shows a two- or three-column grid of list items fetched page by page through
 * CTMediaCloudRequest, with pull-to-refresh and load-more from a SmartRefreshLayout. initData
 * reads the intent extras that initView then uses for the title, the adapter variant and the
 * column count, so it must run before initView. afterViewInit makes the first request. Each
 * successful response appends its PPTVMoreEntity to moreList, so entry page - 1 always holds the
 * latest loaded page. onLoadmore reads that entry's next-page flag before asking for another page.
 * The "isChaiSang" extra picks which of two request overloads is used.
 */
package com.drabetro.cloud.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.MoreAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.PPTVMoreEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {
    private ImageView backButton;
    private Typeface typeface;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView titleView;
    private LoadingView loadingView;
    private MoreAdapter adapter;
    private String title = "";
    private String category = "";
    private int menuId = 0;
    private int listId = 0;
    private int page = 1;
    private int pageSize = 20;
    private String chaiSang = "";
    /**
     * One entity per loaded page, in page order. Refresh clears it and each success appends one,
     * so after pages 1 and 2 load it holds two entries at indexes 0 and 1.
     */
    private List<PPTVMoreEntity> moreList;

    @Override
    protected int getLayoutId() {
        return R.layout.more_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        moreList = new ArrayList();
        this.typeface = Typeface.createFromAsset(this.getAssets(), "fonts/FZBIAOYSK.TTF");
        this.chaiSang = this.getIntent().getStringExtra("isChaiSang");
        // Defaults to an empty string when the extra is absent, so the equals checks in initView
        // and requestMoreList always have a non-null receiver.
        if (this.chaiSang == null) chaiSang = "";
        this.title = this.getIntent().getStringExtra("title");
        this.category = this.getIntent().getStringExtra("category");
        this.menuId = this.getIntent().getIntExtra("menuid", 0);
        this.listId = this.getIntent().getIntExtra("listid", 0);
    }

    @Override
    protected void initView() {
        this.backButton = (ImageView) this.findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.reFreshLayout);
        // register this activity as refresh and load-more listener
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rvMore);
        this.titleView = (TextView) this.findViewById(R.id.tvMoreTitle);
        this.titleView.setTypeface(typeface);
        if (title.length() > 0)
            this.titleView.setText(title);

        // Only the exact extra value "isChaiSang" selects the four-argument adapter constructor
        // with the true flag; any other value, including the empty default, uses the
        // three-argument one.
        if (chaiSang.equals("isChaiSang")) {
            this.adapter = new MoreAdapter(this, category, menuId, true);
        } else {
            this.adapter = new MoreAdapter(this, category, menuId);
        }
        this.setupLayoutManager();
    }

    @Override
    public void onClick(View view) {

    }

    public void setupLayoutManager() {
        // Either of the two movie category labels gives a three-column grid; every other category
        // gets two columns.
        if (category.equals("电影") || category.equals("movie")) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            this.recyclerView.setAdapter(this.adapter);

        } else {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onRetry() {
                requestMoreList();
            }
        });
        this.requestMoreList();
    }

    // pull to refresh: reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page so the success handler clears moreList and the adapter before
        // adding the fresh results.
        page = 1;
        requestMoreList();
        // Finishes the header right after the request is sent, not when the response arrives.
        completeRefreshing();
    }

    // load the next page if there is one
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        // The size check avoids indexing an empty list before the first page has loaded. For
        // example, with page = 1 and entry 0 reporting a next page, page becomes 2 and the request
        // for page 2 is sent.
        if (moreList.size() > 0 && moreList.get(page - 1).isNextpage()) {
            page++;
            requestMoreList();
        }
        // Runs even when no request was made, so the footer stops when there is no next page.
        completeRefreshing();
    }

    /**
     * Finishes both the header and the footer, so one helper serves both the refresh and the
     * load-more callbacks.
     */
    private void completeRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    private void requestMoreList() {
        if (!chaiSang.equals("isChaiSang")) {
            // listId and menuId are sent as decimal strings, together with the member id and the
            // location areas.
            CTMediaCloudRequest.getInstance().requestMoreMovieListData(page, pageSize, listId + "", menuId + "", AccountUtils.getMemberId(this), LocationUtils.getInstance().getAreas(), PPTVMoreEntity.class, new CmsSubscriber<PPTVMoreEntity>(this) {
                @Override
                public void onSuccess(PPTVMoreEntity pptvMoreEntity) {
                    handleMovieList(pptvMoreEntity);
                }

                public void handleMovieList(PPTVMoreEntity pptvMoreEntity) {
                    // An empty but non-null entity shows the no-data view yet is still appended
                    // below. This keeps moreList at one entry per requested page, so
                    // moreList.get(page - 1) stays aligned.
                    if (pptvMoreEntity == null || pptvMoreEntity.getLists() == null || pptvMoreEntity.getLists().size() == 0) {
                        loadingView.showNoData();
                        if (pptvMoreEntity == null) {
                            return;
                        }
                    }
                    Log.d("moremovie", "onSuccess: Movie:List" + pptvMoreEntity.toString());

                    // On the first page, the old results are dropped from both moreList and the
                    // adapter, so a refresh replaces the grid instead of appending to it.
                    if (page == 1) {
                        moreList.clear();
                        adapter.clear();
                    }

                    moreList.add(pptvMoreEntity);
                    // Reads back the entry just added through page - 1. This relies on moreList
                    // holding exactly page entries at this point.
                    adapter.addItems(moreList.get(page - 1).getLists());

                    Log.d("moremovie", "onSuccess: mMoreList.size=" + moreList.size());
                    loadingView.stopLoading();
                }

                @Override
                public void onFailure(String errStr) {
                    Log.d("moremovie", "onFailure: errStr=" + errStr.toString());
                    // A page that failed is taken back, so page - 1 still indexes the last loaded
                    // entity and the next load-more asks that page again.
                    if (page > 1) {
                        page--;
                    }
                    loadingView.showLoadFailed();
                }
            });
        } else {
            // Same flow as the branch above, but uses the overload whose leading true argument
            // matches the "isChaiSang" adapter variant.
            CTMediaCloudRequest.getInstance().requestMoreMovieListData(true, page, pageSize, listId + "", menuId + "", AccountUtils.getMemberId(this), LocationUtils.getInstance().getAreas(), PPTVMoreEntity.class, new CmsSubscriber<PPTVMoreEntity>(this) {
                @Override
                public void onSuccess(PPTVMoreEntity pptvMoreEntity) {
                    handleMovieList(pptvMoreEntity);
                }

                public void handleMovieList(PPTVMoreEntity pptvMoreEntity) {
                    if (pptvMoreEntity == null || pptvMoreEntity.getLists() == null || pptvMoreEntity.getLists().size() == 0) {
                        loadingView.showNoData();
                        if (pptvMoreEntity == null) {
                            return;
                        }
                    }
                    Log.d("moremovie", "onSuccess: Movie:List" + pptvMoreEntity.toString());

                    if (page == 1) {
                        moreList.clear();
                        adapter.clear();
                    }
                    moreList.add(pptvMoreEntity);
                    adapter.addItems(moreList.get(page - 1).getLists());

                    Log.d("moremovie", "onSuccess: mMoreList.size=" + moreList.size());
                    loadingView.stopLoading();
                }

                @Override
                public void onFailure(String errStr) {
                    Log.d("moremovie", "onFailure: errStr=" + errStr.toString());
                    // A page that failed is taken back, so page - 1 still indexes the last loaded
                    // entity and the next load-more asks that page again.
                    if (page > 1) {
                        page--;
                    }
                    loadingView.showLoadFailed();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // The adapter is null if initView never ran. Its events are unregistered before the base
        // class tears down.
        if (adapter != null)
            adapter.unregisterEvents();
        super.onDestroy();
    }
}
