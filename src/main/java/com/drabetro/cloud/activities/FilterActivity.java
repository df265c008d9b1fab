/*
 * Shows a fixed vertical list of ten identical text entries, all with id 0 and the same label,
 * inside a pull-to-refresh layout with a classic header and footer. initData builds the data and
 * initView builds the views and the adapter. afterViewInit joins them, so it needs recyclerView
 * and adapter to be set already.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetro.cloud.adapters.TextAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.Text;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both callbacks, onLoadmore and onRefresh, only call finishRefreshing, so the list is never reloaded.
 */
public class FilterActivity extends BaseActivity implements TextAdapter.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextAdapter adapter;
    private List<Text> texts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.filter_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same entry is added ten times; nothing else adds to or clears texts.
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
        texts.add(new Text(0, "最热"));
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.rvFilter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The adapter is created empty; afterViewInit gives it the list.
        adapter = new TextAdapter<Text>(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter is attached before its data is set, so the rows appear once setData runs.
        adapter.setData(texts);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        finishRefreshing();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        finishRefreshing();
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever gesture started, so neither
     * stays on screen.
     */
    private void finishRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * Item clicks, child clicks and view clicks have no effect.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemChildClick(int position, int id) {

    }

    @Override
    public void onClick(View view) {

    }
}
