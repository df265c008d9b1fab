/* Stand-in for SmartRefreshLayout 1.0, written for this project: told when a pull up at the end
 * of the content ends. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
	void onLoadmore(RefreshLayout refreshlayout);
}
