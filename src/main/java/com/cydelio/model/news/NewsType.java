/*
 * Integer codes for content kinds, plus a SparseArray that maps some of those codes to Chinese
 * display labels.
 */
package com.cydelio.model.news;

import android.util.SparseArray;

public final class NewsType {
	public static final int NEWS = 1;// 新闻
	public static final int PHOTOS = 2;// 图集
	public static final int LIVE = 3;// 视频直播
	public static final int LINK = 4;// 外部链接
	public static final int VIDEO = 5;// 视频
	public static final int BROKE = 7;// 爆料
	public static final int TOPIC = 8;// 专题
	public static final int VIRTUAL = 9;// 虚拟专题
	public static final int ACTIVITY = 10; // 活动
	public static final int COMPONENT = 10086;//组件
	/**
	 * 新闻类型对应的文字
	 */
	public static final SparseArray<String> NewsTypeLable = new SparseArray<String>();
	static {
		// Filled once when the class loads. Only PHOTOS, LIVE, VIDEO and TOPIC get a label, so
		// get(NEWS) or get(BROKE) returns null and callers must handle that.
		NewsTypeLable.put(NewsType.PHOTOS, "图集");
		NewsTypeLable.put(NewsType.LIVE, "直播");
		NewsTypeLable.put(NewsType.VIDEO, "视频");
		NewsTypeLable.put(NewsType.TOPIC, "专题");
	}
}
