/*
 * Wraps the optional movie block, which stays null until setMovie is called.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time;

/**
 * 自定义参数数据模型
 */
public class AppCustomParams {
	private AppCustomMovie movie;

	public AppCustomMovie getMovie() {
		return movie;
	}

	public void setMovie(AppCustomMovie movie) {
		this.movie = movie;
	}

}
