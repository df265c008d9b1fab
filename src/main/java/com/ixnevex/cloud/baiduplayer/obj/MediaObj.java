package com.ixnevex.cloud.baiduplayer.obj;

/**
 * A timed programme of a stream: its start and end (epoch milliseconds).
 */
public class MediaObj {
	private long startTime;
	private long endTime;

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
