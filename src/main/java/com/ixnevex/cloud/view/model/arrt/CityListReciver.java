/*
 * Reads the city list response: the base class parses the common fields, then
 * ListDataReciver.parse binds each data entry to a City.
 */
package com.ixnevex.cloud.view.model.arrt;

import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the local channel: data [{city_name}].
 */
public class CityListReciver extends BaseMessageReciver {
	public List<City> cities = new ArrayList<City>();

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		// parse returns an empty list when data is missing, so cities is never null afterwards;
		// kind is not set from the JSON and stays 0.
		cities = ListDataReciver.parse(jsonobj.optJSONArray("data"), City.class);
	}
}
