/* Stand-in for the PPTV player SDK, written for this project: live or on-demand play. */
package com.pplive.sdk;

public enum PlayType {
	VOD(1), LIVE(2);

	private final int value;

	PlayType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
