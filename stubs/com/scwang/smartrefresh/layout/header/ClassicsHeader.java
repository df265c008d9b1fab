/* Stand-in for SmartRefreshLayout 1.0, written for this project: the header shown above the
 * content while it is pulled down or refreshing. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
	public ClassicsHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText("下拉刷新");
	}
}
