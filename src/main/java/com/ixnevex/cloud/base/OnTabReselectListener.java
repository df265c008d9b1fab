/*
 * A single no-argument hook that fires when a tab is reselected.
 */
package com.ixnevex.cloud.base;

public interface OnTabReselectListener {
	
	public void onTabReselect();
}
