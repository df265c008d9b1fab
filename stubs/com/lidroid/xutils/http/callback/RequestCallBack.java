/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: result of HttpUtils.send, delivered on the main thread. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** A 2xx response. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** A non-2xx response (msg = the body) or an I/O error (msg = its message). */
	public abstract void onFailure(HttpException error, String msg);
}
