/*
 * Reads a single-item response: the base fields come first, then the object at data.meta is turned
 * back into text and bound to Meta by fastjson.
 */
package com.ixnevex.cloud.view.model.arrt;

import com.alibaba.fastjson.JSON;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item: data.meta.
 */
public class MetaReciver extends BaseMessageReciver {
	/**
	 * This stays null when data or data.meta is missing, so readers must check it before use.
	 */
	public Meta meta;

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONObject data = jsonobj.optJSONObject("data");
		// Both data and its meta object are checked, because optJSONObject returns null for a
		// missing or non-object value.
		if (data != null && data.optJSONObject("meta") != null) {
			meta = JSON.parseObject(data.optJSONObject("meta").toString(), Meta.class);
		}
	}
}
