package com.ixnevex.assembly.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView of a photo page that tells where the picture was tapped.
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		super(context);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}
}
