package com.ixnevex.assembly.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply object that fills itself from the server's JSON.
 */
public interface IJsonParsable {
	void readFromJson(JSONObject jsonobj) throws JSONException;
}
