package com.ixnevex.cloud.view.jiangxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What a finger does to a pull-to-refresh list: pull it down at its top, scroll it to its end. */
public class ListGestures {

	public static void pullDown(PullToRefreshBase<?> view) {
		if (view.getRefreshableView() instanceof AbsListView) {
			((AbsListView) view.getRefreshableView()).setSelection(0);
		}
		layout();
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 60, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	public static void scrollToEnd(PullToRefreshAdapterViewBase<? extends AbsListView> view) {
		AbsListView list = view.getRefreshableView();
		list.setSelection(list.getAdapter().getCount() - 1);
		layout();
	}

	/**
	 * Reaches the end again with no server answering, and returns once the screen has taken the
	 * failure: it ends the refresh, so the header, opened here, closes.
	 */
	public static void failNextPage(PullToRefreshAdapterViewBase<? extends AbsListView> view) throws Exception {
		View header = view.getChildAt(0);
		header.getLayoutParams().height = 1;
		TestServer.failEveryCall();
		try {
			lastRowSeen(view);
			TestServer.waitFor(() -> header.getLayoutParams().height == 0);
		} finally {
			TestServer.start();
		}
	}

	/** The list scrolled off its end and back to it at once, as its last-row callback sees it. */
	public static void lastRowSeen(PullToRefreshAdapterViewBase<? extends AbsListView> view) {
		view.onScroll(view.getRefreshableView(), 0, 3, 5);
		view.onScroll(view.getRefreshableView(), 2, 3, 5);
	}

	/** The page the last row asks for fails; the row is then seen again until `in` holds. */
	public static void pageFailsThenComes(PullToRefreshAdapterViewBase<? extends AbsListView> view, BooleanSupplier in)
			throws Exception {
		TestServer.failing(() -> lastRowSeen(view));
		TestServer.waitFor(() -> {
			lastRowSeen(view);
			return in.getAsBoolean();
		});
	}

	/** Lets the pending layout pass run. */
	private static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
