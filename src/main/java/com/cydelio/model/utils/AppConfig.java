/*
 * getInstace builds one AppConfig on its first call and reuses it afterwards. The static strings
 * are non-final, so any code may reassign them.
 */
package com.cydelio.model.utils;

public class AppConfig {
	private static AppConfig mConfig = null;
	/** UG相关地址 **/
	public static String UserAddr = "http://203.0.113.10/scms-rest";

	public static String UGcAddr = "http://media.example:8080";

	public static String SettingSharedPreferencesName = "settings";
	public AppConfig() {
		
	}
	
	public static AppConfig getInstace(){
		if(mConfig==null){
			mConfig = new AppConfig();
		}
		return mConfig;
	}
}
