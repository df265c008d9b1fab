package com.ixnevex.cloud.view.model.arrt;

import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The user's feedback: data is the list, newest first (never null).
 */
public class FeedBackReciver extends BaseMessageReciver {
	public List<FeedBack> feedBacks;

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		feedBacks = ListDataReciver.parse(jsonobj.optJSONArray("data"), FeedBack.class);
	}
}
