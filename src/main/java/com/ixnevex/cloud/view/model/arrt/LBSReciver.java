package com.ixnevex.cloud.view.model.arrt;

import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the local channel for one city: data.meta (on the first page the city's picture
 * first, then its news) and data.name (the region's name).
 */
public class LBSReciver extends BaseMessageReciver {
	public List<Meta> metas = new ArrayList<Meta>();
	private String name;

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONObject data = jsonobj.optJSONObject("data");
		if (data != null) {
			metas = ListDataReciver.parse(data.optJSONArray("meta"), Meta.class);
			name = data.optString("name", "");
		}
	}

	public String getName() {
		return name;
	}
}
