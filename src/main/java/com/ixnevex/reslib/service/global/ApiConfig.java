/*
 * Holds one mutable static string, appSecret, that any caller may read or reassign.
 */
package com.ixnevex.reslib.service.global;

public class ApiConfig {
	/**
	 * API请求加密签名字符串
	 */
	public static String appSecret = "YOUR_APP_SECRET";
}
