/* Stand-in for the CMSTop app library, written for this project: PullToRefreshBases around a
 * RecyclerViewWithHeaderFooter; scrolling to the end of the list is the scroll load. */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {
	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				if (dy > 0 && isReadyForPullUp()) {
					onReachedEnd();
				}
			}
		});
	}

	@Override
	protected RecyclerViewWithHeaderFooter createRefreshableView(Context context) {
		return new RecyclerViewWithHeaderFooter(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return !getRefreshableView().canScrollVertically(-1);
	}

	@Override
	protected boolean isReadyForPullUp() {
		return !getRefreshableView().canScrollVertically(1);
	}

	public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
		getRefreshableView().addOnScrollListener(listener);
	}
}
