/* Stand-in for SmartRefreshLayout 1.0, written for this project: the layout as its listeners see it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
	RefreshLayout finishRefresh();

	RefreshLayout finishLoadmore();
}
