/* Stand-in for SmartRefreshLayout 1.0, written for this project: a layout around one scrolling
 * child. Dragging down while the child is at its top and letting go past a threshold shows the
 * header and calls the refresh listener; dragging up while the child is at its end does the same
 * with the footer and the load-more listener. finishRefresh/finishLoadmore hide them again. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The content never moves with the finger here; the header and footer are only switched between
 * GONE and VISIBLE at a fixed 60dp height, unlike the library, which slides them in along with the
 * content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
	private OnRefreshListener refreshListener;
	private OnLoadmoreListener loadmoreListener;
	private View header;
	private View footer;
	private View content;
	private float downY;
	private final int touchSlop;
	private final int threshold;

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		return this;
	}

	public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
		loadmoreListener = listener;
		return this;
	}

	/**
	 * Any View is accepted here, unlike the library, whose setRefreshHeader takes a RefreshHeader.
	 */
	public SmartRefreshLayout setRefreshHeader(View view) {
		header = replace(header, view, Gravity.TOP);
		return this;
	}

	public SmartRefreshLayout setRefreshFooter(View view) {
		footer = replace(footer, view, Gravity.BOTTOM);
		return this;
	}

	private View replace(View old, View view, int gravity) {
		if (old != null) {
			removeView(old);
		}
		view.setVisibility(GONE);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
		return view;
	}

	@Override
	public RefreshLayout finishRefresh() {
		show(header, false);
		return this;
	}

	@Override
	public RefreshLayout finishLoadmore() {
		show(footer, false);
		return this;
	}

	private static void show(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	private boolean atTop() {
		return content == null || !content.canScrollVertically(-1);
	}

	private boolean atEnd() {
		return content == null || !content.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			return (dy > touchSlop && refreshListener != null && atTop())
					|| (dy < -touchSlop && loadmoreListener != null && atEnd());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			show(header, dy > threshold && refreshListener != null);
			show(footer, -dy > threshold && loadmoreListener != null);
			return true;
		case MotionEvent.ACTION_UP:
			if (dy > threshold && refreshListener != null) {
				show(header, true);
				refreshListener.onRefresh(this);
			} else if (-dy > threshold && loadmoreListener != null) {
				show(footer, true);
				loadmoreListener.onLoadmore(this);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			show(header, false);
			show(footer, false);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
