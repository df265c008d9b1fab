/*
 * Wraps DataInvokeUtil.getMovieTheme to load one theme, sized for the given width and height.
 */
package com.ixnevex.cloud.view.jiangxi.movie.utils;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme.MovieThemeListReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 电影专题的网络请求. 回答是JSON数组, 原文交给otherData.
 */
public class YodHttpUtil {

	public static void getThemeDetail(int themeId, int width, int height,
			LoadNetworkBack<MovieThemeListReciver> back, MovieThemeListReciver reciver) {
		// The numbers are sent as strings: id 12, width 720 and height 400 become "12", "720" and
		// "400".
		DataInvokeUtil.getMovieTheme(themeId + "", width + "", height + "", back, reciver);
	}
}
