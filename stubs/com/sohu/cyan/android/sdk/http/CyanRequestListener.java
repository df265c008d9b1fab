/* Stand-in for the Sohu Changyan comment SDK, written for this project: the answer to a request. */
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
	void onRequestSucceeded(T response);

	void onRequestFailed(CyanException e);
}
