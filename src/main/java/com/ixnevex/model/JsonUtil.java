package com.ixnevex.model;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonUtil {
	/**
	 * A null map yields "{}". Null values are left out of the result.
	 */
	public static String getJsonParm(HashMap<String,String> data){
		JSONObject objec=new JSONObject();
		try {
			for (String keydata : data.keySet()) {
				objec.put(keydata, data.get(keydata));
			}
		} catch (Exception e) {

		}
		return objec.toString();
	}
}
