/*
 * Two setup hooks, one for data and one given a View.
 */
package com.ixnevex.cloud.base;

import android.view.View;

public interface BaseFragmentInterface {
	void initData();
	void initView(View view);
}
