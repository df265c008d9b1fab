/* Stand-in for the com.zt.player list helper, written for this project: pauses the image loader
 * while the list is dragged or flung (as chosen) and resumes it when the list comes to rest. */
package com.zt.player;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecyclerViewVideoOnScrollListener extends RecyclerView.OnScrollListener {
	private final ImageLoader imageLoader;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll,
			boolean pauseOnFling) {
		this.imageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (imageLoader == null) {
			return;
		}
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			imageLoader.resume();
		} else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING && pauseOnScroll)
				|| (newState == RecyclerView.SCROLL_STATE_SETTLING && pauseOnFling)) {
			imageLoader.pause();
		}
	}
}
