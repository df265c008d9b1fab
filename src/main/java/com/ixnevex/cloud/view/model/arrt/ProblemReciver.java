package com.ixnevex.cloud.view.model.arrt;

import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The FAQ: data is the list of questions (never null).
 */
public class ProblemReciver extends BaseMessageReciver {
	public List<Problem> problems;

	@Override
	public void readFromJson(JSONObject jsonobj) throws JSONException {
		super.readFromJson(jsonobj);
		problems = ListDataReciver.parse(jsonobj.optJSONArray("data"), Problem.class);
	}
}
