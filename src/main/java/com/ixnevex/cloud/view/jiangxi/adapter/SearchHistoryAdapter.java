/*
 * Lists the caller's SearchHistory entries, one title per search_history_item row. The rows follow
 * the order of that list; the adapter does not sort it.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.SearchHistory;

import java.util.List;

/**
 * The keywords searched before, newest first; the list is the caller's.
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference; after the caller changes this list, the list view redraws only once it is
	 * notified.
	 */
	private List<SearchHistory> mHistories;

	public SearchHistoryAdapter(Context context, List<SearchHistory> histories) {
		this.mContext = context;
		this.mHistories = histories;
	}

	@Override
	public int getCount() {
		return mHistories.size();
	}

	@Override
	public Object getItem(int position) {
		return mHistories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent with attachToRoot false so the row's layout parameters
			// apply; a recycled row only gets the new title.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.history_title)).setText(mHistories.get(position).getTitle());
		return convertView;
	}
}
