/*
 * The header is a TextView kept at height 0 that grows with the finger. mRefreshing and mLoading
 * block repeat onRefresh and onLoadMore calls until the matching stop method clears them. mDownY
 * is −1 whenever no gesture is in progress.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more from its footer: pulling
 * the first row down past the header's height and letting go calls onRefresh; a tap on the footer
 * calls onLoadMore. The listener ends each with stopRefresh / stopLoadMore.
 */
public class XRefreashListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int HEADER_HEIGHT_DP = 50;
	private TextView mHeaderView;
	private TextView mFooterView;
	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private float mDownY = -1;
	private float mPulled;
	private int mHeaderHeight;

	public XRefreashListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The release threshold in pixels; at density 2 it is 100 px.
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setHeight(0);
		// Added as not selectable, so taps on the header are not list item clicks.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		// Vertical padding of a quarter of the header height, 25 px at density 2.
		mFooterView.setPadding(0, mHeaderHeight / 4, 0, mHeaderHeight / 4);
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while loading is disabled, a load is already running, or no
				// listener is set.
				if (mEnablePullLoad && !mLoading && mListener != null) {
					mLoading = true;
					mFooterView.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderView.setHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header follows half the finger's travel: a 240 px drag gives 120, which passes a
			// 100 px threshold and shows the release text.
			mPulled = (ev.getRawY() - mDownY) / 2;
			// mDownY ≥ 0 ensures a down event was seen, and the first row must be showing, so
			// pulling in the middle of the list does nothing.
			if (mEnablePullRefresh && !mRefreshing && mDownY >= 0 && getFirstVisiblePosition() == 0 && mPulled > 0) {
				mHeaderView.setHeight((int) mPulled);
				mHeaderView.setText(mPulled > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Refreshes only if the pull passed the header height and a listener exists; shorter
			// pulls just collapse the header.
			if (mEnablePullRefresh && !mRefreshing && mDownY >= 0 && getFirstVisiblePosition() == 0
					&& mPulled > mHeaderHeight && mListener != null) {
				mRefreshing = true;
				mHeaderView.setHeight(mHeaderHeight);
				mHeaderView.setText("正在刷新...");
				mListener.onRefresh();
			} else if (!mRefreshing) {
				mHeaderView.setHeight(0);
			}
			// Reset so that a move without a new down event cannot resize the header.
			mDownY = -1;
			mPulled = 0;
			break;
		}
		// Every event is still passed to ListView, so scrolling and item clicks work alongside the
		// pull gesture.
		return super.onTouchEvent(ev);
	}
}
