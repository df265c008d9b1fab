/*
 * Parses a JSON array string of movie themes into MovieThemeModle objects, each carrying its own
 * list of MovieSingleModle entries. Parsing happens only through the String constructor; the
 * no-arg constructor leaves the list empty, and readFromJson does nothing.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影专题数据模型
 */
public class MovieThemeListReciver implements IJsonParsable {

	/**
	 * Starts empty and only grows; getMovieThemeModles returns this same list object.
	 */
	private List<MovieThemeModle> movieThemeModles = new ArrayList<MovieThemeModle>();

	public MovieThemeListReciver() {
	}

	public MovieThemeListReciver(String result) {
		readFromJsonArray(result);
	}

	public List<MovieThemeModle> getMovieThemeModles() {
		return movieThemeModles;
	}

	@Override
	public void readFromJson(JSONObject json) throws JSONException {

	}

	/**
	 * 解析数据
	 * 
	 * @param result
	 */
	private void readFromJsonArray(String result) {
		// Any exception, including malformed JSON, ends parsing quietly: themes added before the
		// failure stay in the list, and the one being built and all later ones are dropped.
		try {
			JSONArray themeArray = new JSONArray(result);
			if (themeArray == null) {
				return;
			}
			JSONObject movieThemeObject = null;
			MovieThemeModle movieThemeModle = null;
			for (int i = 0; i < themeArray.length(); i++) {
				movieThemeObject = themeArray.optJSONObject(i);
				movieThemeModle = new MovieThemeModle();
				// Missing text fields become empty strings, and a missing count or id becomes -1.
				movieThemeModle.setColorStrategy(movieThemeObject.optString(
						"colorStrategy", ""));
				movieThemeModle.setCount(movieThemeObject.optInt("count", -1));
				movieThemeModle.setFontStrategy(movieThemeObject.optString(
						"fontStrategy", ""));
				movieThemeModle.setId(movieThemeObject.optInt("id", -1));
				movieThemeModle.setThemeImg(movieThemeObject.optString("themeImg",
						""));
				movieThemeModle.setTitle(movieThemeObject.optString("title", ""));
				JSONArray movieArray = movieThemeObject
						.optJSONArray("movieData");
				List<MovieSingleModle> movieSingleModles = new ArrayList<MovieSingleModle>();
				// A theme without a movieData array still gets an empty list rather than null.
				if (movieArray != null) {
					for (int m = 0; m < movieArray.length(); m++) {
						JSONObject movieDataObject = movieArray.optJSONObject(m);
						MovieSingleModle movieSingleModle = new MovieSingleModle();
						movieSingleModle.setCnName(movieDataObject.optString("cnName", ""));
						movieSingleModle.setEnName(movieDataObject.optString("enName", ""));
						// optInt without a fallback reads a missing mvId as 0, unlike the theme
						// id, which falls back to -1.
						movieSingleModle.setMvId(movieDataObject.optInt("mvId"));
						movieSingleModle.setPoster(movieDataObject.optString("poster", ""));
						movieSingleModles.add(movieSingleModle);
					}
				}
				movieThemeModle.setMovieData(movieSingleModles);
				movieThemeModles.add(movieThemeModle);
			}
		} catch (Exception e) {
		}

	}

}
