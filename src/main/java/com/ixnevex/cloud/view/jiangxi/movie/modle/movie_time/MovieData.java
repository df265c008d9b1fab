/*
 * Extends Meta with custom parameters. The field starts as an empty AppCustomParams, so
 * getAppCustomParams returns non-null unless null is set.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time;

import com.ixnevex.cloud.view.model.arrt.Meta;

/**
 * 电影详情数据模型
 * 
 */
public class MovieData extends Meta {

	private AppCustomParams AppCustomParams = new AppCustomParams();

	public AppCustomParams getAppCustomParams() {
		return AppCustomParams;
	}

	public void setAppCustomParams(AppCustomParams appCustomParams) {
		this.AppCustomParams = appCustomParams;
	}

}
