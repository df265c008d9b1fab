package com.selbelix.publish.model;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One option of a sign-up or survey form field; no field of it is read yet, so readFromJson
 * keeps none.
 */
public class PubFiledsOption implements IJsonParsable {
	@Override
	public void readFromJson(JSONObject object) throws JSONException {
	}
}
