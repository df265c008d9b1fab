package com.selbelix.publish.model;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One option of a sign-up or survey form field.
 */
public class PubFiledsOption implements IJsonParsable {
	private int optionid;
	private String name;

	@Override
	public void readFromJson(JSONObject object) throws JSONException {
		optionid = object.optInt("optID");
		name = object.optString("optTitle");
	}
}
