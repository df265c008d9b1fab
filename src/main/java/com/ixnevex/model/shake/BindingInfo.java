package com.ixnevex.model.shake;

/**
 * Credit won by a shake in an activity, as stored in the local shake table; nothing reads its
 * exchange or type, so those are not kept.
 */
public class BindingInfo {
	private String activityid;
	private int credit;
	private long date;

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setExchange(String exchange) {
	}

	public void setType(int type) {
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
