/* Stand-in for SmartRefreshLayout 1.0, written for this project: both listeners in one. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
