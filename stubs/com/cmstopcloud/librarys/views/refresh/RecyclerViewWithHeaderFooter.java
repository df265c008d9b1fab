/* Stand-in for the CMSTop app library, written for this project: the vertical list inside
 * PullToRefreshRecyclerView. */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewWithHeaderFooter extends RecyclerView {
	public RecyclerViewWithHeaderFooter(Context context) {
		super(context);
		setLayoutManager(new LinearLayoutManager(context));
	}
}
