package com.ixnevex.cloud.view.utils;

/**
 * The result arrives as an unparsed JSON string, and implementations parse it themselves.
 */
public interface MyCallback {
	/**
	 * 传入的回调方法，用于处理返回值
	 * 
	 * @param returnJson
	 */
	void call(String returnJson);
}
