package com.ixnevex.cloud.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose four corners are rounded, each with its own radius.
 */
public class SelectableRoundedImageView extends ImageView {
	/** Radii in px, in the order Path.addRoundRect takes them: top left, top right, bottom right, bottom left (x and y each). */
	private final float[] mRadii = new float[8];
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
		float density = getResources().getDisplayMetrics().density;
		float[] corners = { leftTop, rightTop, rightBottom, leftBottom };
		for (int i = 0; i < corners.length; i++) {
			mRadii[2 * i] = mRadii[2 * i + 1] = corners[i] * density;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
