/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project: the header shown above the refreshable view while pulling and refreshing. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub shows text only, unlike the library's LoadingLayout, an abstract FrameLayout whose
 * subclasses also show and animate a pull image.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final TextView mLabel;
	private final TextView mLastUpdated;

	LoadingLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mLabel = new TextView(context);
		mLastUpdated = new TextView(context);
		mLastUpdated.setVisibility(View.GONE);
		addView(mLabel);
		addView(mLastUpdated);
		showPull(false);
	}

	void showPull(boolean releaseToRefresh) {
		mLabel.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
	}

	void showRefreshing() {
		mLabel.setText("正在刷新...");
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdated.setText(label);
		mLastUpdated.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}
}
