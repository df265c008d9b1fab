/*
 * A mutable bean with no logic: ids, type, title, logo, URL, a push time and a playback position,
 * with kind telling which list the row belongs to. Nothing here checks that historyTime is set
 * only on history rows.
 */
package com.ixnevex.cloud.view.model;

/**
 * A favourite (kind Utils.COLLECTION) or a watched video (kind Utils.HISTORY, with the position
 * reached as historyTime "hh:mm:ss").
 */
public class Collection {
	private int id;
	private int contendId;
	private int type;
	private String title;
	private String logo;
	private String url;
	private String pushTime;
	/**
	 * Kept as text; to seek, parse it, so "00:02:05" is 125 seconds.
	 */
	private String historyTime;
	private int kind;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContendId() {
		return contendId;
	}

	public void setContendId(int contendId) {
		this.contendId = contendId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getHistoryTime() {
		return historyTime;
	}

	public void setHistoryTime(String historyTime) {
		this.historyTime = historyTime;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
