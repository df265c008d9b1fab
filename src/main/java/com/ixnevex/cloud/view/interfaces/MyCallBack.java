/*
 * Callback taking a number and a type; CollectionActivity reads type 0 as a count.
 */
package com.ixnevex.cloud.view.interfaces;

public interface MyCallBack {
	
	public void choose(int numb,int type);
}
