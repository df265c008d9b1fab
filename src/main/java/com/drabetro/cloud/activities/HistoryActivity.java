/*
 * Shows the viewing history as a vertical list and opens PlayActivity for a tapped entry. initData
 * starts a one-off background query. Its result is reversed on the main thread and bound through
 * bindHistoryAdapter, which afterViewInit also calls, so whichever call finds a non-empty list
 * builds the adapter. The isChaiSang flag from the launching intent is passed on to PlayActivity.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.DividerDecoration;
import com.drabetro.cloud.adapters.HistoryAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.entities.MovieListEntity;
import com.drabetro.cloud.helper.HistoryDao;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, com.cmstopcloud.librarys.views.refresh.listener.OnItemViewClickListener {
    private RecyclerView recyclerView;
    private ImageView backButton;
    private HistoryAdapter adapter;
    private TextView titleView;
    private String chaiSangFlag = "";

    ArrayList<HistoryEntity> historyList = new ArrayList<>();
    private int contentId;
    private String category;
    private ArrayList<MovieListEntity> movieList = new ArrayList<>();
    private int menuId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to empty when the intent lacks the extra; only the exact value isChaiSang is
        // forwarded on click.
        chaiSangFlag = getIntent().getStringExtra("isChaiSang");
        if (chaiSangFlag == null) chaiSangFlag = "";
        Log.d("HistoryActivity", "initData: category=" + (category) + " contentid=" + (contentId) + " menuid=" + menuId);
        loadHistory();
    }

    // Reads the stored history on a worker thread, newest entry first
    private void loadHistory() {
        // A dedicated thread runs the query: the single empty message makes handleMessage run once
        // on it, and quit then stops its looper so the thread ends.
        HandlerThread handlerThread = new HandlerThread("query_history");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the worker thread; the result is handed to the main thread rather than
                // touching historyList here.
                ArrayList<HistoryEntity> stored = HistoryDao.loadHistory(HistoryActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Entries are appended in the reverse of the order loadHistory returns
                        // them, on the main thread, which alone reads historyList.
                        for (int i = stored.size() - 1; i >= 0; i--) {
                            // Example: stored [A, B, C] becomes historyList [C, B, A].
                            historyList.add(stored.get(i));
                        }
                        bindHistoryAdapter();
                    }
                });
                handlerThread.quit();
            }
        };
        handler.sendEmptyMessage(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_layout;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tvHistoryTitle);
        recyclerView = findViewById(R.id.rvHistory);
        // Every item gets the same 3-unit divider in the divide colour, whatever its position.
        recyclerView.addItemDecoration(new DividerDecoration() {
            @Override
            public DividerOffsets getDivider(int itemPosition) {
                DividerParams dividers = new DividerParams();
                dividers.size = 3;
                dividers.color = getResources().getColor(R.color.divide);
                return dividers;
            }
        });
        // The title font is loaded from assets each time the views are built.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/FZBIAOYSK.TTF");
        titleView.setTypeface(tf);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        bindHistoryAdapter();
    }

    private void bindHistoryAdapter() {
        // historyList is filled once the worker's query is done, and bound again then. While it
        // is empty no adapter or layout manager is set and the list shows nothing.
        if (historyList != null && historyList.size() > 0) {
            Log.d("HistoryActivity", "setHistoryAdapter: historyList" + historyList.toString());
            // Each call that finds entries makes a new adapter and a new layout manager.
            adapter = new HistoryAdapter(this, historyList);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new HistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Positions come from the adapter built on this same list, so they index
                    // historyList directly.
                    if (historyList != null && historyList.size() > 0) {
                        Intent intent = new Intent(HistoryActivity.this, PlayActivity.class);
                        if ("isChaiSang".equals(chaiSangFlag)) {
                            intent.putExtra("isChaiSang", "isChaiSang");
                        }
                        intent.putExtra("category", historyList.get(position).getCategory());
                        intent.putExtra("contentid", (historyList.get(position).getContentid()));
                        intent.putExtra("menuid", historyList.get(position).getMenuid());
                        startActivity(intent);

                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class; the history thread stops itself after its one query.
        super.onDestroy();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {

    }

    @Override
    public void onItemViewClick(int position, View view) {

    }

    @Override
    public void onClick(View v) {

    }
}
