/*
 * Turns a stock SeekBar on its side. Measuring and resizing swap width and height, drawing rotates
 * the canvas a quarter turn, and touches map the vertical coordinate to progress. The listener is
 * kept here because onTouchEvent never calls the base class's touch code, so it reports the start
 * and end of tracking itself.
 */
package com.ixnevex.cloud.baiduplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright: the bottom is 0, the top is the maximum.
 */
public class VSeekBar extends SeekBar {
	private OnSeekBarChangeListener listener;

	public VSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		listener = l;
		super.setOnSeekBarChangeListener(l);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passing the height as the width lets the base class lay out the track and thumb along
		// the tall side.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base class measures with the specs swapped, and the result is swapped back so the
		// view stands tall.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The thumb is placed for the turned size.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90° turn, shifting by the height brings the drawing back into view, with
		// progress growing upward.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			// falls through: the press already moves the bar
		case MotionEvent.ACTION_MOVE:
			setProgressFromTouch(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			setProgressFromTouch(event.getY());
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		}
		return true;
	}

	private void setProgressFromTouch(float y) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height <= 0) {
			return;
		}
		// Example: height 200, no padding, max 100, touch at y=50 gives (200-50)/200 = 0.75, so
		// progress is 75. Touches beyond the ends are clamped to 0 or max.
		float ratio = (getHeight() - getPaddingBottom() - y) / height;
		int progress = Math.round(Math.max(0f, Math.min(1f, ratio)) * getMax());
		// Leaving progress unchanged skips setProgress and the resize it triggers.
		if (progress != getProgress()) {
			setProgress(progress);
		}
	}
}
