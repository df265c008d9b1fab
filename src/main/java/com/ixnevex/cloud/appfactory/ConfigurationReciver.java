/*
 * Reads the common reply fields through the base class, then takes starting_img from the data
 * object when one is present.
 */
package com.ixnevex.cloud.appfactory;

import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app configuration from the server: the splash ad image.
 */
public class ConfigurationReciver extends BaseMessageReciver {
	public String starting_img;

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONObject data = jsonobj.optJSONObject("data");
		if (data != null) {
			// The null default leaves starting_img null when the key is missing, not an empty
			// string.
			starting_img = data.optString("starting_img", null);
		}
	}
}
