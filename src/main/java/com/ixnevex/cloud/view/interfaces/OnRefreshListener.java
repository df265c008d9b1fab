/*
 * Listener asked to refresh the content of one category id.
 */
package com.ixnevex.cloud.view.interfaces;

public interface OnRefreshListener {
	
	public abstract void onRefresh(int category_id);

}
