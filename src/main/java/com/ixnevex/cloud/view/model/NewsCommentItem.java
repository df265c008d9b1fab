/*
 * Holds one comment as plain text fields with getters and setters, filled by whatever maps the
 * server's comment records; it has no logic, and every field is null until set.
 */
package com.ixnevex.cloud.view.model;

/**
 * One comment of an item (comment/index): who wrote it, when, and the text.
 */
public class NewsCommentItem {
	/**
	 * The id is kept as text here, unlike the int ids of SearchData and Meta, so comparisons with
	 * those need a conversion.
	 */
	private String id;
	private String topicid;
	private String userid;
	private String nickname;
	private String avatar;
	private String content;
	/**
	 * The date stays as the server's text and is never parsed here, so any formatting happens
	 * where it is shown.
	 */
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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
