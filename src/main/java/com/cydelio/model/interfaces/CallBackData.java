package com.cydelio.model.interfaces;

/**
 * One receiver can serve several requests and tell them apart by tag.
 */
public interface CallBackData {
	
	/**
	 * 
	 * @param result 返回的数据
	 * @param tag 调用后执行的标记
	 * @param state 请求返回的状态
	 */
	void setCallData(Object result,int tag,int state);
}
