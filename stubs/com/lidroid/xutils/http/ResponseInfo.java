/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: successful response passed to RequestCallBack.onSuccess. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public ResponseInfo(T result) {
	}
}
