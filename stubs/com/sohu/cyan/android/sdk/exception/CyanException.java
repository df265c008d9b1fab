/* Stand-in for the Sohu Changyan comment SDK, written for this project: a failed request. */
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
	public CyanException(String message) {
		super(message);
	}
}
