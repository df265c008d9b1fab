/*
 * Shows a vertically scrolling list built from one MovieListEntity fetched for a menu id, with a
 * search bar, a history button and pull-to-refresh. initData turns the "menu_id" argument into
 * menuId, a menuType string and the special flag, initView wires the views, and afterViewInit
 * starts the first load. loadMovieData picks one of two request overloads by special. On success
 * it replaces the single list entry and rebuilds the adapter; on failure it switches the loading
 * view to its failed state, and a tap there retries the same load. Slide taps come back through
 * onSlideClick and open PlayActivity.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabetro.cloud.activities.HistoryActivity;
import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.adapters.DividerDecoration;
import com.drabetro.cloud.adapters.RecyclerViewAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MovieListEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TopSearchView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

import m.framework.b.f;

/**
 * 电视fragment
 */

public class TVFragment extends BaseFragment implements SingleTouchListener, OnRefreshListener, OnRefreshLoadmoreListener {
    /**
     * Menu id from the "menu_id" argument, with 35 rewritten to 113; it is sent with every request
     * and passed to the adapter and to PlayActivity.
     */
    private int menuId;
    /**
     * Comma-separated content kinds handed to the search view; it stays empty for any menu id
     * outside the mapping below.
     */
    private String menuType = "";
    /**
     * True only when the argument was 35. It selects the request overload that takes the flag, the
     * four-argument adapter constructor and the extra on the history intent.
     */
    private boolean special = false;
    private String contentType;
    private SmartRefreshLayout refreshLayout;

    private LoadingView loadingView;

    private RecyclerView recyclerView;
    /**
     * Holds at most one entity, because each successful load clears it and adds the single
     * response.
     */
    private ArrayList<MovieListEntity> movieList = new ArrayList<>();
    private RecyclerViewAdapter adapter;
    private LinearLayout searchLayout;
    private TopSearchView searchView;
    private ImageView historyButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is absent, and 0 falls through to the empty
        // menuType branch.
        menuId = getArguments().getInt("menu_id");
        Log.d("TVFragment", "loadData掌上: menu_id" + menuId);
        // The rewrite comes before the mapping, so menu_id 35 ends as menuId 113 with special true
        // and menuType "movie,tv,cartoon,show".
        if (menuId == 35) {
            menuId = 113;
            special = true;
        }
        if (menuId == 113) {
            menuType = "movie,tv,cartoon,show";
        } else if (menuId == 114) {
            menuType = "movie";
        } else if (menuId == 142) {
            menuType = "tv";
        } else if (menuId == 116) {
            menuType = "cartoon";
        } else if (menuId == 115) {
            menuType = "show";
        } else {
            menuType = "";
        }
        contentType = getArguments().getString("type");


    }

    @Override
    protected void initView(View rootView) {
        historyButton = (ImageView) findView(R.id.iv_History);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                // Only the special menu adds the "isChaiSang" extra to the history intent.
                if (special) {
                    intent.putExtra("isChaiSang", "isChaiSang");
                }
                startActivity(intent);
            }
        });
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Only the refresh listener is registered here, so a pull-down gesture reaches onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));

        loadingView = (LoadingView) findView(R.id.loading_view);
        searchLayout = (LinearLayout) findView(R.id.llSearch);
        searchView = (TopSearchView) findView(R.id.search_view);
        searchView.setHintTextColor(R.color.color_ffffff);
        // Reads the menuType set in initData, so initData has to have run before this method.
        searchView.setType(menuType);
        // A tap on the failed state re-runs the same request without calling startLoading again.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadMovieData();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.rv);
        recyclerView.addItemDecoration(new DividerDecoration() {

            @Override
            public DividerOffsets getDivider(int childPosition) {

                // Every row gets the same divider colour and a spacing of 5, whatever its
                // position.
                DividerParams params = new DividerParams();
                params.color = getResources().getColor(R.color.divide);
                params.spacing = 5;
                return params;
            }
        });

        // Runs last, after searchLayout has been found above; calling it earlier would dereference
        // a null field.
        adjustSearchLayoutHeight();
    }

    private void adjustSearchLayoutHeight() {
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width comes from f.a for the host activity and overrides the MATCH_PARENT passed
        // just above.
        linearParams.width = f.a(getActivity());
        // The height follows the width at a fixed ratio: a width of 1080 gives 1080 / 9.85 =
        // 109.6, which the cast truncates to 109.
        linearParams.height = (int) (linearParams.width / 9.85);
        searchLayout.setLayoutParams(linearParams);

    }

    private void loadMovieData() {
        Log.d("TVFragment", "loadData: isChaiSang=" + special);
        // Both branches send menuId as a string, the member id and the areas, and their callbacks
        // are identical; only the special branch calls the overload that also takes the flag.
        if (!special) {
            CTMediaCloudRequest.getInstance().requestMovieListData(String.valueOf(menuId), AccountUtils.getMemberId(currentActivity),

                    LocationUtils.getInstance().getAreas(),
                    MovieListEntity.class, new CmsSubscriber(currentActivity) {
                        @Override
                        public void onSuccess(Object result) {
                            handleMovieList((MovieListEntity) result);

                        }

                        // Replaces the list contents with the one response and rebuilds the
                        // adapter before the loading view is marked successful. getSlide() is
                        // dereferenced for the log, so it must be non-null here.
                        public void handleMovieList(MovieListEntity bean) {
                            Log.d("TVFragment", "onSuccess: Movie:List" + bean.getSlide().toString());
                            movieList.clear();
                            movieList.add(bean);
                            setupAdapter();
                            loadingView.loadSuccess();

                        }

                        @Override
                        public void onFailure(String errStr) {
                            Log.d("TVFragment", "onFailure: errStr=" + errStr.toString());
                            // movieList and the current adapter are left as they were.
                            loadingView.loadFailed();

                        }
                    });
        } else {
            CTMediaCloudRequest.getInstance().requestMovieListData(special, String.valueOf(menuId), AccountUtils.getMemberId(currentActivity),

                    LocationUtils.getInstance().getAreas(),
                    MovieListEntity.class, new CmsSubscriber(currentActivity) {
                        @Override
                        public void onSuccess(Object result) {
                            handleMovieList((MovieListEntity) result);

                        }

                        public void handleMovieList(MovieListEntity bean) {
                            Log.d("TVFragment", "onSuccess: Movie:List" + bean.getSlide().toString());
                            movieList.clear();
                            movieList.add(bean);
                            setupAdapter();
                            loadingView.loadSuccess();

                        }

                        @Override
                        public void onFailure(String errStr) {
                            Log.d("TVFragment", "onFailure: errStr=" + errStr.toString());
                            loadingView.loadFailed();

                        }
                    });
        }
    }

    private void setupAdapter() {
        // A new layout manager and a new adapter are created on every successful load, so the list
        // is rebuilt from scratch each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The two adapter constructors take their arguments in different orders, and only the
        // special one receives the flag.
        if (special) {
            adapter = new RecyclerViewAdapter(movieList, getActivity(), menuId, special);
        } else {

            adapter = new RecyclerViewAdapter(getActivity(), movieList, menuId);
        }
        recyclerView.setAdapter(adapter);
        // Registering this fragment is what routes slide taps to onSlideClick.
        adapter.setSingleTouchListener(this);
    }

    private void finishRefreshing() {
        // Ends both the refresh animation and the load-more animation.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    protected void afterViewInit() {
        // Only the first load puts the loading view into its loading state; refreshes use the pull
        // header instead.
        loadingView.startLoading();
        loadMovieData();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSlideClick(int position) {
        Log.d("TVFragment", "onClick,onSlideClick: 幻灯片" + position + "被点击");

        // The slide list must be non-empty, and position indexes into it, so it must be below its
        // size. The content id string must parse as an int, or parseInt throws
        // NumberFormatException.
        if (movieList != null && movieList.get(0).getSlide() != null && movieList.get(0).getSlide().getLists().size() > 0) {
            Intent intent = new Intent(getActivity(), PlayActivity.class);
            intent.putExtra("category", movieList.get(0).getSlide().getLists().get(position).getCategory());
            intent.putExtra("contentid", Integer.parseInt(movieList.get(0).getSlide().getLists().get(position).getContentid()));
            intent.putExtra("menuid", menuId);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        Log.d("TVFragment", "onRefresh: ");
        // finishRefreshing runs as soon as loadMovieData returns, not from the success or failure
        // callbacks.
        loadMovieData();
        finishRefreshing();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        // Load-more only logs; no further pages are requested.
        Log.d("TVFragment", "onLoadMore2: 加载更多");
    }
}
