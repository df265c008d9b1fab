/*
 * Reads a response envelope into public fields. time falls back to the current epoch milliseconds
 * as text, state falls back to false, and message falls back to an empty string. newsContent is
 * built with fastjson only when the "data" object has a modelid equal to NewsType.NEWS. Otherwise
 * newsContent is left untouched, and a missing modelid reads as 0.
 */
package com.cydelio.model.news;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDataReciver implements IJsonParsable {
	public String time;
	public boolean state;
	public String message;
	public NewsContent newsContent;

	@Override
	public void readFromJson(JSONObject dataObject) throws JSONException {
		time = dataObject.optString("time",
				String.valueOf(System.currentTimeMillis()));
		state = dataObject.optBoolean("state", false);
		message = dataObject.optString("message", "");
		JSONObject dataJSon = dataObject.optJSONObject("data");
		if (dataJSon != null) {
			if (dataJSon.optInt("modelid") == NewsType.NEWS) {
				newsContent = com.alibaba.fastjson.JSONObject.parseObject(dataJSon.toString(),
						NewsContent.class);
			}
		}
	}
}
