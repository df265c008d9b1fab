/*
 * Callback that reports a current position and a total duration as longs.
 */
package com.ixnevex.cloud.view.interfaces;

public interface Playback {
	void backTime(long current, long duration);
}
