/* Stand-in for the CMSTop app library, written for this project: a refreshable view with a header
 * above it and a footer below. Dragging down while the view is at its top and letting go past a
 * threshold refreshes; reaching the end of the view (scroll load) or dragging up there (pull load)
 * loads more while there is more data. finishRefresh/finishLoadMore end either. */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBases<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

		default void onPullUpToRefresh(PullToRefreshBases<V> refreshView) {
		}

		default void onPullUpToLoadMore(PullToRefreshBases<V> refreshView) {
		}
	}

	private final TextView header;
	private final TextView footer;
	private final T refreshableView;
	private OnRefreshListener<T> listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	private final int threshold;

	public PullToRefreshBases(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = label(context, "正在刷新…");
		refreshableView = createRefreshableView(context);
		footer = label(context, "正在加载…");
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
	}

	private static TextView label(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		view.setVisibility(GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> l) {
		listener = l;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		header.setText(label == null || label.length() == 0 ? "正在刷新…" : label);
	}

	public void setHasMoreData(boolean more) {
		hasMoreData = more;
	}

	public void finishRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void finishLoadMore() {
		loading = false;
		footer.setVisibility(GONE);
	}

	/** Loads more when scroll load is on, there is more data and nothing is loading. */
	protected void onReachedEnd() {
		if (scrollLoadEnabled) {
			loadMore();
		}
	}

	private void loadMore() {
		if (hasMoreData && !loading && !refreshing && listener != null) {
			loading = true;
			footer.setVisibility(VISIBLE);
			listener.onPullUpToLoadMore(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			return (dy > 0 && pullRefreshEnabled && isReadyForPullDown())
					|| (dy < 0 && pullLoadEnabled && isReadyForPullUp());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			if (dy > threshold && pullRefreshEnabled && !refreshing && !loading && listener != null) {
				refreshing = true;
				header.setVisibility(VISIBLE);
				listener.onPullDownToRefresh(this);
			} else if (-dy > threshold && pullLoadEnabled) {
				loadMore();
			}
		}
		return true;
	}
}
