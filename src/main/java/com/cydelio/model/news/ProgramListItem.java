package com.cydelio.model.news;

/**
 * One programme of a day's play bill (fastjson bean), times "yyyy-MM-dd HH:mm:ss".
 */
public class ProgramListItem {
	public String name;
	public String playTime;
	public String starttime;
	public String endtime;
}
