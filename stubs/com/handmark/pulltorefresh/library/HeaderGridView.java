/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project: the grid inside PullToRefreshGridView (the project adds no header views to it). */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HeaderGridView extends GridView {

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
