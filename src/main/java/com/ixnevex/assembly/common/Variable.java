/*
 * Holds app-wide settings and session state as public static fields with no methods, so any code
 * can read or write them directly. Defaults are applied in textual order: first the initializers
 * declared above the static block, then the block itself, then the initializers declared after it.
 * Several fields get different values in the block than in their declarations. Nothing here guards
 * against concurrent access.
 */
package com.ixnevex.assembly.common;

import java.util.HashSet;
import java.util.Set;

public class Variable {

	// 应用包名称
	public static String PACKAGE_NAME = "";

	// app应用的当前版本号
	public static String APP_VERSION_NAME = "0.0.0";

	// app应用的当前版本号的编码
	public static String APP_VERSION_CODE = "0";

	// 默认的日志标识
	public static String DEFAULT_LOG_TAG = "wuxi";

	// app 的数据存储路径
	public static String FILE_PATH = "";
	public static String LOG_PATH = "";

	/**
	 * This field is not assigned in the static block, so it stays 0 until some other code sets it.
	 */
	public static int SDK_VERSION = 0;

	// 当前设置屏幕屏幕密度
	public static float DESITY = 0;

	// 当前设备的屏幕的宽度和高度
	public static int WIDTH = 0;
	public static int HEIGHT = 0;

	// 标记是否Debug状态
	public static boolean IS_DEBUG = false;

	// 标记是否是第一次打开应用
	public static boolean IS_FIRST_OPEN = false;

	// 标记本地通知是否开启
	public static boolean IS_RECEIVE_NOTIFY = false;

	// 数据库名称
	public static String DATABASE_NAME = "wuxi2.db";

	// 数据库版本号
	public static int DATABASE_VERSION = 0;

	// 是否把所有的导致异常的信息保存到文件中
	public static boolean CRASH_2_FILE = false;

	// 当前的业务主类
	public static int MAIN_TYPE = 0;

	// 渠道
	public static final String MARKET_ID = "4";

	// 打开应用页面的时间
	public static int OPEN_TIME = 0;

	public static String AD_PATH = null;

	/**
	 * All the user fields start as null, and the static block sets them to null again, so any
	 * reader must check for null before using them.
	 */
	public static String SETTING_USER_NAME = null;
	public static String SETTING_USER_TOKEN = null;
	public static String SETTING_USER_TYPE = null;
	public static String SETTING_USER_ID = null;
	public static String SETTING_USER_AVATAR = null;    // 头像
	public static String SETTING_USER_MOBILE = null;

	// 设置文本字体大小
	public static int CONTENT_TEXT_SIZE_LEVEL = 1;

	// 页面显示的数据的默认个数
	public static int DEFAULT_COUNT = 20;

	// 定位城市
	public static String CITY_NAME = "";

	// 纬度
	public static String LAT = "";

	// 经度
	public static String LNG = "";

	static {

		// 判斷是否是debug模式，是否需要關閉日誌信息
		IS_DEBUG = true;

		// 开启将异常写入到文件
		CRASH_2_FILE = true;
		DEFAULT_LOG_TAG = "wuxi";
		APP_VERSION_NAME = "0.0.0";
		APP_VERSION_CODE = "0";
		FILE_PATH = "";
		LOG_PATH = "";
		PACKAGE_NAME = "";
		// The block runs after the declarations above it, so its values win. For example,
		// MAIN_TYPE goes from 0 to 1, DESITY goes from 0 to 1.0f, and IS_DEBUG, IS_FIRST_OPEN and
		// IS_RECEIVE_NOTIFY become true.
		MAIN_TYPE = 1;
		OPEN_TIME = 0;
		DESITY = 1.0f;
		WIDTH = 0;
		HEIGHT = 0;
		SETTING_USER_NAME = null;
		SETTING_USER_TOKEN = null;
		SETTING_USER_TYPE = null;
		SETTING_USER_ID = null;
		SETTING_USER_AVATAR = null;
		SETTING_USER_MOBILE = null;
		CONTENT_TEXT_SIZE_LEVEL = 1;

		// 页面显示的数据的默认个数
		DEFAULT_COUNT = 20;

		// 定位城市
		CITY_NAME = "\ufffd\ufffd\ufffd\ufffd";

		// 纬度
		LAT = "";

		// 经度
		LNG = "";

		IS_FIRST_OPEN = true;
		AD_PATH = null;
		IS_RECEIVE_NOTIFY = true;
		  // This set is created only here.
		  READED_ITEM_IDS= new HashSet<String>();
		  // 判断应用广告是否为打开状态 true为开启 false为关闭
		  RECOMMENDAPPS_OPEN= false;
		  //设置缓存日志是否为打开状态 true 为打开  false为关闭
		  COMMENT_RESULT= false;
		  DEVICE_TOKEN="";

	}
	/**
	 * The declaration has no initializer, so the HashSet created in the static block above is
	 * kept.
	 */
	public static Set<String> READED_ITEM_IDS;
	//缓存新闻日志打开状态
	public  static  boolean COMMENT_RESULT=false;
	public static String  DEVICE_TOKEN="";
	// 判断广告页面是否关闭
	public static boolean RECOMMENDAPPS_OPEN =false ;

}
