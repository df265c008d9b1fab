/*
 * Shows a pull-to-refresh list of movie timeline items under two list headers, an image banner and
 * a horizontal bar of movie types, fetched page by page through MovieHttpUtil. The first request
 * goes out for type 1259 in home mode. Its answer fills the banner from the first component and
 * the type bar from the second, and building the bar selects the first type and sends the request
 * whose items fill the list. Later answers append items, reaching the last row asks for the next
 * page, and a pull or a type tap starts over at page 1. Page-1 answers are saved as JSON under a
 * key made from the type id, and a failed page-1 request reads that JSON back.
 */
package com.ixnevex.cloud.view.jiangxi.movie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.LookUpActivity;
import com.ixnevex.cloud.view.jiangxi.MoreActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.movie.banner.YodBannerItem;
import com.ixnevex.cloud.view.jiangxi.movie.banner.YodImageBanner;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time.MovieData;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time.MovieDataListAdapter;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time.MovieDataListReciver;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_top.Carousel;
import com.ixnevex.cloud.view.jiangxi.movie.utils.MovieHttpUtil;
import com.ixnevex.cloud.view.model.arrt.Element;
import com.ixnevex.cloud.view.utils.Utils;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoviesFragment extends Fragment implements View.OnClickListener {

    private View rootView = null;
    private ListView xListView = null;
    private PullToRefreshListView movieMainlistView;
    private YodImageBanner banner = null;
    private ArrayList<YodBannerItem> yodBannerItems = null;
    private MovieDataListAdapter movieTimeAdapter;
    private List<Carousel> carousels = null;// 轮播图数据
    private List<MovieData> movieDatas;// 影片时间轴数据
    private View bannerHeaderView;
    private View typeBarHeaderView;
    private List<View> overLines;
    private ImageView titleMore, titleSearch;
    private LinearLayout movieTypeLayout;
    /**
     * 1-based page number sent with each request. The last-row listener raises it, Failure lowers
     * it again when a later page fails, and refresh, a type tap and setMovieType put it back to 1.
     */
    private int pageIndex = 1;
    /**
     * isComplete is false while a request is in flight and gates every new one but a refresh's or
     * a type switch's, which go with a new handler. haveMore turns false once a non-home page
     * comes back empty, and only a refresh or a type switch resets it.
     */
    private boolean isComplete = true, haveMore = true;
    private ConfiguRation mConfig = null;
    private MovieDataListReciveHandle movieDataListReciveHandle;
    private int perPageSize = 10;
    /**
     * Type sent in the first request and restored by a pull; Failure fills the headers from cache
     * only while typeId still holds this value.
     */
    private int typeId = 1259;

    /**
     * While true, an answer that carries components rebuilds the banner and type bar instead of
     * appending items; Suceess and the cache path turn it false once the headers are built.
     */
    private boolean mainNavigate = true; // 是不是主页面
    // ----------------------------------生命周期开始-------------------------//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yod_main_fragment_layout, container, false);
        // initViews must run first because the banner and type bar attach to the ListView it looks
        // up, initMovieTypeView creates the item list and adapter the callbacks use, and initOther
        // creates the handler that getMovieTimeLine passes on.
        initViews();
        initBanner();
        initMovieTypeView();
        initOther();
        getMovieTimeLine();
        return rootView;
    }
    // ----------------------------------生命周期开结束-------------------------//

    private void initOther() {
        WindowManager systemService = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        movieDataListReciveHandle = new MovieDataListReciveHandle();
        mConfig = new ConfiguRation(getActivity());
        carousels = new ArrayList<>();
    }

    private void getMovieTimeLine() {
        // typeId goes out as a string. isComplete turns false here and true again in whichever
        // callback the current handler receives, so a second call before then sends nothing.
        if (isComplete && haveMore) {
            isComplete = false;
            MovieHttpUtil.getMovieTimeLine("" + typeId, pageIndex, perPageSize, movieDataListReciveHandle, new MovieDataListReciver());
        }
    }

    private void initViews() {
        movieMainlistView = (PullToRefreshListView) rootView.findViewById(R.id.movieMainlistView);
        titleSearch = (ImageView) rootView.findViewById(R.id.searchBtn);
        titleMore = (ImageView) rootView.findViewById(R.id.titleMore);
        titleSearch.setOnClickListener(this);
        titleMore.setOnClickListener(this);

        xListView = movieMainlistView.getRefreshableView();
        xListView.setDivider(null);
        movieMainlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        movieMainlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull header shows the moment of this refresh as its last-updated label, with
                // date and time in abbreviated form.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Emptying the items and notifying the adapter clears the list at once, before the
                // new first page arrives.
                pageIndex = 1;
                movieDatas.clear();
                movieTimeAdapter.notifyDataSetChanged();
                haveMore = true;

                // Back to home mode and the default type, so the response rebuilds the banner and
                // the type bar. A request still out gets a handler of its own that drops its
                // answer, so this one goes at once.
                mainNavigate = true;
                typeId = 1259;
                movieDataListReciveHandle = new MovieDataListReciveHandle();
                isComplete = true;
                getMovieTimeLine();
            }
        });
        movieMainlistView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // 仅在没有进行中的请求且还有更多数据时翻页
                if (isComplete && haveMore) {
                    // Example: with pages 1 and 2 shown, reaching the last row makes pageIndex 3;
                    // if that request fails, Failure sets it back to 2, so the next reach asks for
                    // page 3 again.
                    pageIndex++;
                    getMovieTimeLine();
                }
            }
        });
    }

    /**
     * 影片类型栏与时间轴列表
     */

    private void initMovieTypeView() {
        typeBarHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.yod_horizontalscrollview, null);
        movieTypeLayout = (LinearLayout) typeBarHeaderView.findViewById(R.id.movieMainTypeLayout);
        xListView.addHeaderView(typeBarHeaderView);

        movieDatas = new ArrayList<MovieData>();
        movieTimeAdapter = new MovieDataListAdapter(getContext(), movieDatas);
        xListView.setAdapter(movieTimeAdapter);

    }

    /**
     * 轮播图
     */
    @SuppressLint("InflateParams")
    private void initBanner() {
        yodBannerItems = new ArrayList<>();
        // On the first call bannerHeaderView is still null, so nothing is removed; a later call
        // drops the previous banner header before adding a new one.
        if (bannerHeaderView != null) {
            if (xListView.getHeaderViewsCount() > 0) {
                xListView.removeHeaderView(bannerHeaderView);
            }
        }
        bannerHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.yod_banner_v, null);
        // onCreateView calls initBanner before initMovieTypeView, so this header sits above the
        // type bar.
        xListView.addHeaderView(bannerHeaderView);
        banner = (YodImageBanner) bannerHeaderView.findViewById(R.id.banner);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取控件当前的布局参数
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // 宽度占满屏幕，高度按16:9
        linearParams.width = screenWidth;
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels of height,
        // with the fraction dropped.
        linearParams.height = screenWidth * 9 / 16;
        banner.setLayoutParams(linearParams);
        Log.e("", "aa==" + linearParams.height);
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {

            @Override
            public void onItemClick(int position) {
                // position indexes yodBannerItems, which setImageBanner fills in the order of the
                // carousel elements; the cast expects each item's tag to be the Element passed as
                // the third constructor argument.
                Element carousel = (Element) yodBannerItems.get(position).tag;
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("mvId", carousel.getId() + "");
                intent.putExtra("cnName", carousel.getTitle());
                startActivity(intent);
            }
        });
    }

    // -------------------加载缓存开始--------------------
    class MovieDataListReciveHandle implements LoadNetworkBack<MovieDataListReciver> {

        @Override
        public void Suceess(final MovieDataListReciver result) {
            // onRefresh and a type tap replace movieDataListReciveHandle, so an answer reaching a
            // superseded handler returns here without touching views, flags or cache; Failure and
            // otherData check the same way.
            if (this != movieDataListReciveHandle) {
                return;
            }
            // The key of the answer's type, taken before setMovieType moves typeId on.
            final int cacheTypeId = typeId;
            movieMainlistView.onRefreshComplete();
            // isComplete must be true before setMovieType runs below, because the first-type
            // request it sends goes through getMovieTimeLine's guard.
            isComplete = true;
            // In home mode an empty answer does not stop paging. Example: on a type's page 3 an
            // empty answer shows the toast and sets haveMore false, so the last-row listener stops
            // asking until a pull or a type tap.
            if (!mainNavigate && result.movieDatas.size() == 0) {
                // 没有更多数据
                movieTimeAdapter.notifyDataSetChanged();
                Utils.Toast(getContext(), "已无更多内容");
                haveMore = false;
            } else {
                // In home mode the answer's own movie items are not appended; the list fills from
                // the first type's request that setMovieType sends. Without components, even in
                // home mode, the items are appended.
                if (mainNavigate && result.components != null) {// 主页面：填充轮播图和类型栏
                    mainNavigate = false;

                    if (result.components.size() > 0) {
                        if (result.components.get(0).getElement() != null) {
                            setImageBanner(result.components.get(0).getElement());
                        }
                    }
                    if (result.components.size() > 1) {
                        setMovieType(result.components.get(1).getElement());
                    }
                } else {
                    movieDatas.addAll(result.movieDatas);
                    movieTimeAdapter.notifyDataSetChanged();
                }
                // 添加缓存

                if (pageIndex == 1 && result.dataObject != null) {
                    // The cache write runs on a new thread so the main thread does not wait on it,
                    // and the key uses cacheTypeId, so typeId moving on meanwhile does not change
                    // it. After a home answer setMovieType has already reset pageIndex to 1, so
                    // that answer is saved too.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            mConfig.shardString("MoviesFragment" + cacheTypeId, result.orginData.toString());
                        }
                    }.start();
                }
            }

        }

        @Override
        public void Failure(Object obj) {
            if (this != movieDataListReciveHandle) {
                return;
            }

            // ----------------------加载缓存-----------------------//
            movieMainlistView.onRefreshComplete();
            movieTimeAdapter.notifyDataSetChanged();
            // Set before the cache is read so that setMovieType, if it rebuilds the type bar from
            // cache, can send its first-type request.
            isComplete = true;
            try {
                // On failure, only page 1 falls back to the cached JSON for the current typeId;
                // a later page is asked again at the next last row. Any exception while reading,
                // parsing or indexing the cache ends in the empty catch and leaves the list as it
                // is.
                if (pageIndex == 1) {

                    String jsonString = mConfig.getShardString("MoviesFragment" + typeId, "");
                    Log.e("", "==Movieaaa==" + jsonString);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    MovieDataListReciver reciver = new MovieDataListReciver();
                    reciver.readFromJson(jsonObject);
                    // Cached components go to the headers only for the home type. Otherwise the
                    // cached items are appended.
                    if (reciver.components != null && typeId == 1259) {
                        if (reciver.components.get(0) != null) {
                            if (reciver.components.get(0).getElement() != null) {
                                setImageBanner(reciver.components.get(0).getElement());
                            }
                        }
                        if (reciver.components.get(1) != null) {
                            if (reciver.components.get(1).getElement() != null) {
                                setMovieType(reciver.components.get(1).getElement());
                            }
                        }
                        // Headers built from cache end home mode, so the first type's answer is
                        // appended instead of rebuilding them.
                        mainNavigate = false;
                    } else {
                        movieDatas.addAll(reciver.movieDatas);
                        movieTimeAdapter.notifyDataSetChanged();
                    }
                } else {
                    pageIndex--;
                }

            } catch (Exception e) {


            }
        }

        @Override
        public void otherData(String result) {
            if (this != movieDataListReciveHandle) {
                return;
            }
            movieMainlistView.onRefreshComplete();
            // Ends the pull indicator and frees the request guard, leaving the list, pageIndex and
            // haveMore as they are.
            isComplete = true;
        }

    }

    // 填充影片类型栏，默认选中第一项并加载其数据
    private void setMovieType(final List<Element> movieTypes) {
        // Rebuilding the bar drops the old underlines and item views, so a second call does not
        // add a second row of types.
        if (overLines == null) {
            overLines = new ArrayList<View>();
        } else {
            overLines.clear();
        }
        movieTypeLayout.removeAllViews();
        for (int i = 0; i < movieTypes.size(); i++) {
            final Element movieType = movieTypes.get(i);
            View typeView = View.inflate(getContext(), R.layout.yod_movietype_item, null);
            ImageView typeImg = (ImageView) typeView.findViewById(R.id.movieMainTypeImg);
            TextView typeName = (TextView) typeView.findViewById(R.id.movieMainTypeName);
            final View overLine = typeView.findViewById(R.id.movieMainTypeOverLine);


            ImageLoader.getInstance().displayImage(movieType.getIcon(), typeImg, Utils.getDisplayImageOptionsNoRadius());
            typeName.setText(movieType.getTitle());

            // The first type is selected while the bar is built: its underline shows and its items
            // are requested with the current handler, which goes out only if isComplete is already
            // true.
            if (i == 0) {
                overLine.setVisibility(View.VISIBLE);
                pageIndex = 1;
                haveMore = true;
                movieDatas.clear();
                typeId = movieType.getNavigate().getId();
                getMovieTimeLine();
            }
            // A click resets the list and paging before the request. A request still out gets a
            // handler of its own that drops its answer, so this one goes at once.
            typeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides every underline in the bar, then shows the tapped one, so exactly one
                    // type is marked.
                    for (int j = 0; j < overLines.size(); j++) {
                        overLines.get(j).setVisibility(View.INVISIBLE);
                    }
                    overLine.setVisibility(View.VISIBLE);
                    pageIndex = 1;
                    movieDatas.clear();
                    movieTimeAdapter.notifyDataSetChanged();
                    haveMore = true;
                    typeId = movieType.getNavigate().getId();
                    movieDataListReciveHandle = new MovieDataListReciveHandle();
                    isComplete = true;
                    getMovieTimeLine();
                }
            });
            movieTypeLayout.addView(typeView);
            overLines.add(overLine);


        }


    }

    /*
      填充轮播图
     */
    private void setImageBanner(final List<Element> list) {
        // Items keep the order of the elements, so a banner click at position i opens element i.
        // An empty list leaves the banner unchanged; a list of one hides the indicator and stops
        // auto scroll before the source is set.
        yodBannerItems.clear();
        for (int i = 0; i < list.size(); i++) {
            YodBannerItem yodBannerItem = new YodBannerItem(list.get(i).getLogo(), list.get(i).getTitle(), list.get(i));
            yodBannerItems.add(yodBannerItem);
        }
        if (yodBannerItems.size() > 0) {
            if (yodBannerItems.size() == 1) {
                banner.setIndicatorShow(false);
                banner.setAutoScrollEnable(false);
            }
            banner.setVisibility(View.VISIBLE);
            banner.setSelectAnimClass(ZoomInEnter.class)
                    .setSource(yodBannerItems)
                    .startScroll();
        }

    }

    // -------------------加载缓存结束--------------------


    @Override
    public void onClick(View v) {
        Intent intent;
        // The search button opens LookUpActivity and the more button opens MoreActivity; other
        // views do nothing.
        switch (v.getId()) {
            case R.id.searchBtn:

                intent = new Intent(getActivity(), LookUpActivity.class);
                startActivity(intent);

                break;
            case R.id.titleMore:
                intent = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
