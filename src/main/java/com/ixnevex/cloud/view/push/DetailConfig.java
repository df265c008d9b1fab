/*
 * Fully qualified activity class names that CustomPushBuilder passes to Intent.setClassName to
 * open the news, photo, topic, video and column screens.
 */
package com.ixnevex.cloud.view.push;

public class DetailConfig {

	public static final String NewsDetail = "com.ixnevex.cloud.view.jiangxi.GeneralNewsDetailActivity";
	public static final String PhotosDetail = "com.ixnevex.cloud.view.jiangxi.GeneralNewsDetailShowImageActivity";
	public static final String TopicDetail = "com.ixnevex.cloud.view.jiangxi.TopicsContentActivity";
	public static final String VideoDetail = "com.ixnevex.cloud.view.jiangxi.VideoNewsDetailActivity";
	public static final String ColumnDetail = "com.ixnevex.cloud.view.jiangxi.ColumnContentActivity";
}
