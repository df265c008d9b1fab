/*
 * Turns a string map into a JSON object string; an exception while copying is swallowed and the
 * entries copied so far are still returned.
 */
package com.ixnevex.model;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonUtil {
	public static String getJsonParm(HashMap<String,String> data){
		JSONObject json=new JSONObject();
		try {
			for (String key : data.keySet()) {
				json.put(key, data.get(key));
			}
		} catch (Exception e) {

		}
		return json.toString();
	}
}
