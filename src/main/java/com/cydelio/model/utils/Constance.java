package com.cydelio.model.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共服务类
 *
 */
public class Constance {
	/**
	 * 把毫秒转化成日期，格式为 yyyy-MM-dd HH:mm
	 *
	 * @param time
	 *            (毫秒数)
	 */
	public static String getYearMonthTime(long time) {
		String date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			date = sdf.format(new Date(time));
		} catch (Exception e) {
		}
		return date;
	}
	/**
	 * 通用提示方法
	 * @param context
	 * @param tips
	 */
	public static void showToast(Context context,String tips){
		Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 通用提示方法
	 * @param context
	 * @param resId
	 */
	public static void showToast(Context context,int resId){
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
