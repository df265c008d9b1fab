/*
 * Plain bean for one guide entry with no logic; all four fields are strings, so the times stay as
 * text and any comparison happens in the code that reads them.
 */
package com.ixnevex.cloud.view.model;

/**
 * One programme of a day's guide (fastjson bean); times "yyyy-MM-dd HH:mm:ss".
 */
public class Playbill {
	private String name;
	private String starttime;
	private String endtime;
	/**
	 * Nothing here derives playTime from starttime and endtime; it stays null unless the JSON or a
	 * caller sets it.
	 */
	private String playTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
