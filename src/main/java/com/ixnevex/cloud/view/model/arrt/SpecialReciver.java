package com.ixnevex.cloud.view.model.arrt;

import com.cydelio.model.news.TopicDetailDataReciver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic or TV column page: the topic header that TopicDetailDataReciver reads (data.special)
 * and its items (data.meta) as Meta.
 */
public class SpecialReciver extends TopicDetailDataReciver {
	public List<Meta> metas = new ArrayList<Meta>();

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		JSONObject data = jsonobj.optJSONObject("data");
		if (data != null) {
			metas = ListDataReciver.parse(data.optJSONArray("meta"), Meta.class);
		}
	}

	public String getLogo() {
		return logo;
	}

	public String getProp1() {
		return prop1;
	}
}
