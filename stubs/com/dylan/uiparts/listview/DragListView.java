/* Stand-in for DragListView of the dylan uiparts library (no public artifact), written for this
 * project: a ListView with the library's switches for its pull-to-refresh and pull-to-load
 * gestures. The gestures are not rebuilt (the one caller switches both off), so the list has
 * neither. */
package com.dylan.uiparts.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragListView extends ListView {

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Pull-to-load: this list has none. */
	public void setPullLoadEnable(boolean enable) {
	}

	/** Pull-to-refresh: this list has none. */
	public void setPullRefreshEnable(boolean enable) {
	}
}
