package com.ixnevex.cloud.view.jiangxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.time.Duration;

/** What a finger does to a pull-to-refresh list: pull it down at its top, scroll it to its end. */
public class ListGestures {

	public static void pullDown(PullToRefreshListView view) {
		view.getRefreshableView().setSelection(0);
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

	/** Reaches the list's end once more: the scroll events of a finger going up and back down. */
	public static void reachEndAgain(PullToRefreshAdapterViewBase<? extends AbsListView> view) {
		view.onScroll(view.getRefreshableView(), 0, 1, 2);
		view.onScroll(view.getRefreshableView(), 1, 1, 2);
	}

	/**
	 * Reaches the end again with no server answering, and returns once the screen has taken the
	 * failure: it ends the refresh, so the header, opened here, closes.
	 */
	public static void failNextPage(PullToRefreshAdapterViewBase<? extends AbsListView> view) throws Exception {
		View header = view.getChildAt(0);
		header.getLayoutParams().height = 1;
		System.setProperty(DataInvokeUtil.SERVER_PROPERTY, "http://127.0.0.1:1/mobile/");
		try {
			reachEndAgain(view);
			TestServer.waitFor(() -> header.getLayoutParams().height == 0);
		} finally {
			TestServer.start();
		}
	}

	/** Lets the pending layout pass run. */
	private static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
