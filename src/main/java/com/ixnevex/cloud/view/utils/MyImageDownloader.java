/*
 * Image downloader for Universal Image Loader that checks an application-wide flag before
 * fetching. Both constructors cast the application context to ExceptionApplication, so the app's
 * Application class must be that type.
 */
package com.ixnevex.cloud.view.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.ixnevex.cloud.view.exception.ExceptionApplication;

import java.io.IOException;
import java.io.InputStream;

public class MyImageDownloader extends BaseImageDownloader {

	public MyImageDownloader(Context context) {
		super(context);
		application = (ExceptionApplication) context.getApplicationContext();
	}

	public MyImageDownloader(Context context, int connectTimeout,
			int readTimeout) {
		super(context, connectTimeout, readTimeout);
		application = (ExceptionApplication) context.getApplicationContext();
	}

	private ExceptionApplication application;
	@Override
	public InputStream getStream(String imageUri, Object extra)
			throws IOException {
		// When isLoadImageWifi() is true, no stream is opened and null is returned; otherwise the
		// base class fetches the URI.
		return application.isLoadImageWifi() ? null : super.getStream(imageUri, extra);
	}

}
