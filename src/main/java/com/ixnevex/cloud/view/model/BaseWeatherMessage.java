package com.ixnevex.cloud.view.model;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather service's reply: error (0 = found) and results, kept as the JSON array's text.
 */
public class BaseWeatherMessage implements IJsonParsable {
	private int error = -1;
	private String results;

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		error = jsonobj.optInt("error", -1);
		results = jsonobj.optString("results", "[]");
	}

	public int getError() {
		return error;
	}

	public String getResults() {
		return results;
	}
}
