/*
 * A serializable bean for one theme, holding its colour and font strings, image, title, id, a
 * count and its list of MovieSingleModle films. Every field is private, with a plain getter and
 * setter and no checks.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme;

import java.io.Serializable;
import java.util.List;

/**
 * 电影专题: 配色 (背景色, 文字色), 图片, 影片数和影片列表
 */
public class MovieThemeModle implements Serializable {
	/**
	 * Fixed version for serialization; the nested films are Serializable as well.
	 */
	private static final long serialVersionUID = 1L;
	private String ColorStrategy;
	/**
	 * Stored apart from MovieData, so nothing here keeps it equal to the size of the list.
	 */
	private int Count;
	private String FontStrategy;
	private int Id;
	private String ThemeImg;
	private String Title;
	/**
	 * Null until it is set; getMovieData returns the list itself, not a copy.
	 */
	private List<MovieSingleModle> MovieData;

	public String getColorStrategy() {
		return ColorStrategy;
	}

	public void setColorStrategy(String colorStrategy) {
		ColorStrategy = colorStrategy;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String getFontStrategy() {
		return FontStrategy;
	}

	public void setFontStrategy(String fontStrategy) {
		FontStrategy = fontStrategy;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getThemeImg() {
		return ThemeImg;
	}

	public void setThemeImg(String themeImg) {
		ThemeImg = themeImg;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<MovieSingleModle> getMovieData() {
		return MovieData;
	}

	public void setMovieData(List<MovieSingleModle> movieData) {
		MovieData = movieData;
	}
}
