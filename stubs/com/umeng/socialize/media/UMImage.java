/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: an image attached to a share, given by URL or by drawable resource; nothing here reads it, so neither is kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
