/*
 * Integer codes for activity kinds; subject uses 10, not 5.
 */
package com.ixnevex.model;

/**
 * 活动枚举
 */
public class ActieType {

	public static final int NEWS_ACTI = 1;

	public static final int NEWS_SURVEY = 2;

	public static final int NEWS_VOTE = 3;

	public static final int NEWS_VIDEO=4;
	
	public static final int NEWS_SUBJECT=10;

}
