/*
 * Two static wrappers over DataInvokeUtil: film lists come from getArticleListById and a film's
 * detail from getArticleById. Each passes on the caller's receiver, which is filled, and the
 * callback, which is told the outcome.
 */
package com.ixnevex.cloud.view.jiangxi.movie.utils;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time.MovieDataListReciver;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_video.MovieDetailReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 点播的网络请求. 影片类型是CMS的栏目 (首页类型1259), 影片是其中的文章, 所以两个请求就是栏目列表和文章详情.
 */
public class MovieHttpUtil {

	/** 类型的时间轴: data.meta (影片) 和 data.components (首页的轮播图和类型栏) */
	public static void getMovieTimeLine(String typeId, int page, int pageSize,
			LoadNetworkBack<MovieDataListReciver> back, MovieDataListReciver reciver) {
		// The second argument is always null here; page and pageSize are passed through unchanged.
		DataInvokeUtil.getArticleListById(typeId, null, page, pageSize, back, reciver);
	}

	/** 影片详情: data.meta */
	public static void getVideoDetail(String assetId, String navigateId, int page, int pageSize,
			LoadNetworkBack<MovieDetailReciver> back, MovieDetailReciver reciver) {
		// navigateId, page and pageSize are passed through as the caller gives them.
		DataInvokeUtil.getArticleById(assetId, navigateId, page, pageSize, back, reciver);
	}
}
