package com.ixnevex.reslib.model;

/**
 * One hit of an article, for the statistics call.
 */
public class StatisticItem {
	public String article_id;
	public int category;
	public int nid;
	public long timestamp;
	public int type;
}
