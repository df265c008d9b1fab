/* Stand-in for Tencent XG push (com.tencent.android.tpush), written for this project: the push
 * service's answer to a registration, with the device's token. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	private final String token;

	XGPushRegisterResult(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult [token=" + token + "]";
	}
}
