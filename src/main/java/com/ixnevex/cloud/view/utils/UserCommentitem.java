package com.ixnevex.cloud.view.utils;

/**
 * One of the user's comments, with the title of the item it is on.
 */
public class UserCommentitem {
	private String title;
	private String content;
	private String date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
