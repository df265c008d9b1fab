/* Stand-in for SmartRefreshLayout 1.0, written for this project: the footer shown below the
 * content while it is pulled up or loading more. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
	public ClassicsFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText("上拉加载更多");
	}
}
