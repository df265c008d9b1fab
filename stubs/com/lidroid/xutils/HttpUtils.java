/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: sends an HTTP request with HttpURLConnection on a background thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	/**
	 * Sends the request on a new thread. A 2xx response calls callBack.onSuccess; any
	 * other status or an I/O error calls callBack.onFailure. Both run on the main thread.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// Each call starts a new thread and returns nothing, and only onSuccess or onFailure is
		// called on the callback; xUtils's send returns an HttpHandler that can cancel the
		// request, and it also calls onStart and onLoading.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setRequestMethod(method.name());
					if (params != null) {
						params.writeTo(conn);
					}
					final int code = conn.getResponseCode();
					InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
					final String body = in == null ? "" : read(in);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (callBack == null) {
								return;
							}
							if (code >= 200 && code < 300) {
								callBack.onSuccess(new ResponseInfo<String>(body));
							} else {
								callBack.onFailure(new HttpException("HTTP " + code, null), body);
							}
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							if (callBack != null) {
								callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
							}
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
