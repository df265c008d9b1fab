/*
 * Callback that takes an int id paired with a string name.
 */
package com.ixnevex.cloud.view.interfaces;

public interface ChannelCallBack {
	
	public void call(int id,String name);
	
}
