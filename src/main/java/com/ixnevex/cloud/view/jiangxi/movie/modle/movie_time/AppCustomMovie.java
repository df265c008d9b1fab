/*
 * A bean of three strings, the film's English name, running time and year, with getters and
 * setters and no parsing.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time;

/**
 * 影片的自定义参数: 英文名, 片长(分钟), 年份
 */
public class AppCustomMovie {
	private String enName;
	/**
	 * Kept as text, so any arithmetic must parse it first.
	 */
	private String mvTime;
	private String year;

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getMvTime() {
		return mvTime;
	}

	public void setMvTime(String mvTime) {
		this.mvTime = mvTime;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
