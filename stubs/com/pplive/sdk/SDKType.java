/* Stand-in for the PPTV player SDK, written for this project: how the SDK is set up. */
package com.pplive.sdk;

public enum SDKType {
	DOWNLOAD(1);

	private final int value;

	SDKType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
