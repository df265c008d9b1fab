package com.ixnevex.cloud.view.utils;

public class ContentTpye {
    /**
     * 内容 1：图文新闻  2：图片集  3：直播  4：连接  5：视频  6：电视栏目   8：专题
     */
    public static final int NEWS = 1;

    public static final int PHOTOS = 2;

    public static final int LIVE = 3;

    public static final int LINK = 4;

    public static final int VIDEO = 5;

    public static final int TVCOLUMN = 6;

    /**
     * No constant uses 7, so TOPIC is 8.
     */
    public static final int TOPIC = 8;
}
