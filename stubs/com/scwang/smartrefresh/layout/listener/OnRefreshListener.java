/* Stand-in for SmartRefreshLayout 1.0, written for this project: told when a pull down ends. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
	void onRefresh(RefreshLayout refreshlayout);
}
