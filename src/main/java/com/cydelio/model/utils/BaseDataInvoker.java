/*
 * Subclasses set dataReciver. destory tears it down and clears it, so repeat calls do nothing.
 */
package com.cydelio.model.utils;

import com.cydelio.model.BaseDataReciverHandler;

public class BaseDataInvoker {
	protected BaseDataReciverHandler<?> dataReciver = null;
	public BaseDataReciverHandler<?> getDataReciver(){
		return dataReciver;
	}
	public void destory(){
		if(dataReciver!=null){
			dataReciver.destory();
			dataReciver = null;
		}
	}
}
