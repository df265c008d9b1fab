package com.ixnevex.cloud.view.model.arrt;

/**
 * A feedback the user sent, with the staff's reply (empty until answered).
 */
public class FeedBack {
	private String content;
	private String time;
	private String reply;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}
}
