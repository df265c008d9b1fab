/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project: a vertical layout holding a header and the refreshable view; pulling the view down past a threshold at its top calls the refresh listener. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** The pulled distance is divided by this, so the header moves slower than the finger. */
	static final float FRICTION = 2f;

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final int mTouchSlop;
	private final int mHeaderHeight;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mBeingPulled;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// The refreshable view reads the same layout attributes (list, grid and scroll settings,
		// padding) but not this view's id; the padding stays on the refreshable view only.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		setPadding(0, 0, 0, 0);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its very top, so a pull down starts a refresh. */
	protected abstract boolean isReadyForPull();

	/** Children declared inside this view in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	/** Ends a refresh: the header closes and a new pull can start. */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.showPull(false);
		setHeaderHeight(0);
	}

	private boolean canPull() {
		return mMode == Mode.PULL_FROM_START && !mRefreshing && isEnabled() && isReadyForPull();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mBeingPulled = false;
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingPulled && event.getY() - mDownY > mTouchSlop && canPull()) {
				mBeingPulled = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingPulled = false;
			break;
		}
		return mBeingPulled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch, e.g. over an empty list.
			if (!canPull()) {
				return false;
			}
			mDownY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingPulled && event.getY() - mDownY > mTouchSlop && canPull()) {
				mBeingPulled = true;
			}
			if (mBeingPulled) {
				pullTo(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mBeingPulled) {
				mBeingPulled = false;
				pullTo(event.getY());
				if (mHeader.getLayoutParams().height >= mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mBeingPulled) {
				mBeingPulled = false;
				setHeaderHeight(0);
			}
			return true;
		}
		return false;
	}

	private void pullTo(float y) {
		int height = Math.max(0, (int) ((y - mDownY) / FRICTION));
		mHeader.showPull(height >= mHeaderHeight);
		setHeaderHeight(height);
	}

	private void startRefresh() {
		if (mOnRefreshListener == null) {
			setHeaderHeight(0);
			return;
		}
		mRefreshing = true;
		mHeader.showRefreshing();
		setHeaderHeight(mHeaderHeight);
		mOnRefreshListener.onRefresh(this);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
	}
}
