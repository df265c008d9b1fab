package com.ixnevex.cloud.view.jiangxi.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The city picker's autocomplete: rows of the given layout showing each city's name, filtered
 * by what is typed.
 */
public class ProvinceSearchAdapter<T> extends ArrayAdapter<T> {

	public ProvinceSearchAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);
	}
}
