/*
 * Reads the shared response envelope with lenient defaults and keeps the whole JSON in orginData.
 * Subclasses call this first and then branch on state.
 */
package com.cydelio.model.news;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessageReciver implements IJsonParsable{
	
	/**
	 * Holds the runtime subclass's simple name, so log lines name the concrete receiver.
	 */
	public final String TAG = getClass().getSimpleName();
	public String time;
	public JSONObject orginData;
	public boolean state;
	public boolean more;
	public String message;

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		/** 服务器当前时间戳 **/
		time = jsonobj.optString("time", String.valueOf(System.currentTimeMillis()));
		/** 操作状态。如果此值为false，则message包含错误信息 **/
		state = jsonobj.optBoolean("state", false);
		/** 是否下载更多数据 **/
		more = jsonobj.optBoolean("more",false);
		/** 错误信息 **/
		message = jsonobj.optString("message", "");
		orginData  = jsonobj;
	}
	
	
}
