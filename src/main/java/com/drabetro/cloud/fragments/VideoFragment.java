/*
 * Shows the details of one movie or TV entry in a list and receives its data through sticky
 * EventBus events, not from arguments. onCreateView sets up the list and registers getTvData and
 * getMovieData as sticky handlers, so an event posted before the view existed is delivered at
 * registration; onDestroy unregisters them. Each handler replaces its one-item list, builds a new
 * PlayAdapter and wires it through setupRecyclerView. The adapter's listener posts the chosen
 * episode as a PlayEntity or opens the share popup.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.adapters.DividerDecoration;
import com.drabetro.cloud.adapters.PlayAdapter;
import com.drabetro.cloud.entities.MovieDetailsEntity;
import com.drabetro.cloud.entities.MovieEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.PlayEntity;
import com.drabetro.cloud.entities.TVDetailsEntity;
import com.drabetro.cloud.entities.TvEntity;
import com.drabetro.cloud.views.SharePopupWindow;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends HeaderViewPagerFragment {
    private RecyclerView recyclerView;
    private PlayAdapter adapter;
    /**
     * showSharePopup passes -8 when this is 2 and 2 otherwise; the shown code only ever holds its
     * initial 0.
     */
    private int type = 0;
    /**
     * Like tvShows, holds at most the one entity of the latest event, because each handler clears
     * its list before adding.
     */
    private List<MovieDetailsEntity> movies = new ArrayList<>();

    private List<TVDetailsEntity> tvShows = new ArrayList<>();
    private SharePopupWindow popup;
    /**
     * Set when a TV event's type is "综艺"; nothing shown resets it to false.
     */
    private boolean isVariety = false;

    public static VideoFragment newInstance() {

        return new VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerView.addItemDecoration(new DividerDecoration() {

            @Override
            public DividerOffsets getDivider(int childPosition) {

                DividerParams params = new DividerParams();
                params.color = getResources().getColor(R.color.divide);
                params.spacing = 2;
                return params;
            }
        });
        //注册 (sticky: details that came before this view are delivered now)
        EventBus.getDefault().registerSticky(this, "getTvData", TvEntity.class);
        // The handlers are named as strings, so renaming getTvData or getMovieData stops delivery.
        // Both handlers touch recyclerView, so registration comes after it is found.
        EventBus.getDefault().registerSticky(this, "getMovieData", MovieEntity.class);

        return view;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener is set on the adapter just assigned, so this method must run after a
        // handler has created it.
        adapter.setItemClickListener(new PlayAdapter.PlayItemListener() {
            @Override
            public void onEpisodeSelected(View view, int position) {
                Log.d("VideoFragment", "onSelectClick: " + position);
                // Episode taps are broadcast on the default bus as a PlayEntity carrying the
                // adapter position.
                EventBus.getDefault().post(new PlayEntity(position));

            }

            @Override
            public void onItemAction(View view, int position) {
                Log.d("VideoFragment", "onShareClick: ");
                showSharePopup();
            }
        });
    }

    private void showSharePopup() {
        // With type 0, the popup receives 2; a type of 2 would give -8.
        popup = new SharePopupWindow(getActivity(), type == 2 ? -8 : 2);
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setShare_url("1");
        entity.setShare_image("1");
        entity.setTitle("1");
        entity.setSummary("1");
        entity.setContentid("1");
        popup.setShareData(entity, true, true);
        popup.initShareView();
        // The anchor is looked up in the host activity, so that activity's layout must contain
        // picdetail_main.
        popup.showAtLocation(getActivity().findViewById(R.id.picdetail_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 获取tv数据并显示
     *
     * @param tvEntity
     */
    public void getTvData(TvEntity tvEntity) {
        Log.d("VideoFragment", "getTvData: " + tvEntity.getType());
        Log.d("VideoFragment", "getTvData: " + tvEntity.getEntity());
        tvShows.clear();
        tvShows.add(tvEntity.getEntity());
        // equals is called on getType(), so the event must carry a non-null type.
        if (tvEntity.getType().equals("综艺")) {
            isVariety = true;
            // Variety entries use the four-argument constructor with the extra flag; other TV
            // entries use the three-argument one.
            adapter = new PlayAdapter(getActivity(), tvShows, true, isVariety);

        } else {

            adapter = new PlayAdapter(getActivity(), tvShows, true);
        }
        setupRecyclerView();
    }

    public void getMovieData(MovieEntity movieEntity) {
        Log.d("VideoFragment", "getMovieData: " + movieEntity.getType());
        Log.d("VideoFragment", "getMovieData: " + movieEntity.getEntity());
        movies.clear();
        movies.add(movieEntity.getEntity());
        // Movies use the two-argument constructor, without the TV flag.
        adapter = new PlayAdapter(getActivity(), movies);

        setupRecyclerView();
    }

    /**
     * 取消注册
     */
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public View getScrollableView() {
        // Returns null until onCreateView has run.
        return recyclerView;
    }

}
