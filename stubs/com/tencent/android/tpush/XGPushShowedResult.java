/* Stand-in for Tencent XG push (com.tencent.android.tpush), written for this project: a message the
 * push service has shown as a notification of its own. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private final String title;
	private final String content;
	private final String customContent;
	private final int notifactionId;

	XGPushShowedResult(String title, String content, String customContent, int notifactionId) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
		this.notifactionId = notifactionId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/** The message's own fields, as JSON text. */
	public String getCustomContent() {
		return customContent;
	}

	public int getNotifactionId() {
		return notifactionId;
	}

	@Override
	public String toString() {
		return "XGPushShowedResult [title=" + title + ", content=" + content + ", customContent=" + customContent
				+ ", notifactionId=" + notifactionId + "]";
	}
}
