/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project: the pull-to-refresh base over a list or grid, which also tells when the user scrolls to the last item. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements
		OnScrollListener {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private OnScrollListener mOnScrollListener;
	private boolean mLastItemVisible;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	/** The listener also gets the scroll events of the refreshable view. */
	public final void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once each time the end is scrolled into view; a list that fits on the screen
		// (nothing scrolled off the top) does not count as scrolled to its end.
		boolean lastVisible = totalItemCount > 0 && firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
		if (lastVisible && !mLastItemVisible && mOnLastItemVisibleListener != null) {
			mLastItemVisible = true;
			mOnLastItemVisibleListener.onLastItemVisible();
		}
		mLastItemVisible = lastVisible;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected boolean isReadyForPull() {
		T view = getRefreshableView();
		if (view.getCount() == 0 || view.getChildCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
	}
}
