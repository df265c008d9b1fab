/*
 * Turns a search response into SearchData objects: the base class reads the common fields first,
 * then fastjson binds the data array.
 */
package com.ixnevex.cloud.view.model;

import com.alibaba.fastjson.JSON;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of search results: data [SearchData].
 */
public class SearchDataReciver extends BaseMessageReciver {
	/**
	 * This list is public and starts empty, so readers can iterate it even when the response
	 * carried no data.
	 */
	public List<SearchData> searchDatas = new ArrayList<SearchData>();

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONArray data = jsonobj.optJSONArray("data");
		// When data is missing or is not an array, the list from before the call is kept, which is
		// empty on a fresh object.
		if (data != null) {
			// The fastjson result is wrapped in a new ArrayList, so callers get a list of that
			// type whatever fastjson returns.
			searchDatas = new ArrayList<SearchData>(JSON.parseArray(data.toString(), SearchData.class));
		}
	}
}
