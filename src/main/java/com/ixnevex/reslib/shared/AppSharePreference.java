package com.ixnevex.reslib.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Named SharedPreferences files of string values.
 */
public class AppSharePreference {

	/** Writes the values into the preference file of that name. */
	public static void saveData(String name, Map<String, String> data, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	/** Everything the preference file of that name holds. */
	public static Map<String, ?> getSharedData(String name, Context context) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
	}
}
