package com.ixnevex.cloud.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid whose items can be dragged to new places while it is in edit mode. The adapter is a
 * DynamicGridAdapterInterface: a drag moves the touched item to the cell under the finger when
 * both may be reordered. In edit mode the grid takes every touch, so items are not clicked.
 */
public class DynamicGridView extends GridView {
	public interface OnDragListener {
		void onDragStarted(int position);

		void onDragPositionsChanged(int oldPosition, int newPosition);
	}

	private boolean mIsEditMode = false;
	private int mDragPosition = INVALID_POSITION;
	private OnDragListener mDragListener;

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDragListener(OnDragListener listener) {
		mDragListener = listener;
	}

	public void startEditMode() {
		mIsEditMode = true;
	}

	public void stopEditMode() {
		mIsEditMode = false;
		mDragPosition = INVALID_POSITION;
	}

	public boolean isEditMode() {
		return mIsEditMode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsEditMode) {
			return super.onTouchEvent(event);
		}
		DynamicGridAdapterInterface adapter = (DynamicGridAdapterInterface) getAdapter();
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (position != INVALID_POSITION && adapter.canReorder(position)) {
				mDragPosition = position;
				if (mDragListener != null) {
					mDragListener.onDragStarted(position);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDragPosition != INVALID_POSITION && position != INVALID_POSITION && position != mDragPosition
					&& adapter.canReorder(position)) {
				adapter.reorderItems(mDragPosition, position);
				if (mDragListener != null) {
					mDragListener.onDragPositionsChanged(mDragPosition, position);
				}
				mDragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragPosition = INVALID_POSITION;
			break;
		}
		return true;
	}
}
