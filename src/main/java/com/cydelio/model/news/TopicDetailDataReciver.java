/*
 * After the superclass parses the object, and only if the inherited state flag is true, copies
 * logo, prop1, url and name from data.special, each defaulting to "". Otherwise the four fields
 * keep their previous values, which are null on a new instance.
 */
package com.cydelio.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailDataReciver extends ArticleListData {
	public String logo;
	public String prop1;
	public String url;
	public String name;

	@Override
	public void readFromJson(JSONObject dataObject) throws JSONException {
		super.readFromJson(dataObject);
		if (state) {
			JSONObject dataJSon = dataObject.optJSONObject("data");
			if (dataJSon != null) {
				JSONObject specialObject = dataJSon.optJSONObject("special");
				if (specialObject != null) {
					logo = specialObject.optString("logo", "");
					prop1 = specialObject.optString("prop1", "");
					url = specialObject.optString("url", "");
					name = specialObject.optString("name", "");
				}
			}
		}
	}
}
