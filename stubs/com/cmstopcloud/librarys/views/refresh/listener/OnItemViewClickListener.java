/* Stand-in for the CMSTop app library, written for this project: a tap on a view of a list row. */
package com.cmstopcloud.librarys.views.refresh.listener;

import android.view.View;

public interface OnItemViewClickListener {
	void onItemViewClick(int position, View view);
}
