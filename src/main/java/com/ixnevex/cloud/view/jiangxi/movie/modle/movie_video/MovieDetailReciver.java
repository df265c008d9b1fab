/*
 * Parses a film-detail reply: the base class reads the common fields, then the "meta" object
 * inside "data" is mapped onto MovieData with fastjson.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_video;

import com.alibaba.fastjson.JSON;
import com.cydelio.model.news.BaseMessageReciver;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time.MovieData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影片详情: data.meta (标题, 人气, 简介, AppCustomParams.movie, video.addresses)
 */
public class MovieDetailReciver extends BaseMessageReciver {
	/**
	 * Starts as an empty MovieData, so readers get an object rather than null when the reply lacks
	 * data or meta.
	 */
	public MovieData movieData = new MovieData();

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONObject data = jsonobj.optJSONObject("data");
		// Both levels are checked; when either is missing, the empty default stays.
		if (data != null && data.optJSONObject("meta") != null) {
			// The meta object is turned back into text and parsed again by fastjson into the bean.
			movieData = JSON.parseObject(data.optJSONObject("meta").toString(), MovieData.class);
		}
	}
}
