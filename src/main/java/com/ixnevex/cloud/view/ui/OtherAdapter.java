/*
 * Plain adapter over the caller's columns. Building each cell lives in the static bindColumn,
 * which DragAdapter also calls, so both grids share one cell layout.
 */
package com.ixnevex.cloud.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.Column;

import java.util.List;

/**
 * The hidden channels; the list is the caller's.
 */
public class OtherAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list is not copied, so its changes show here after notifyDataSetChanged.
	 */
	private List<Column> mColumns;

	public OtherAdapter(Context context, List<Column> columns) {
		this.mContext = context;
		this.mColumns = columns;
	}

	@Override
	public int getCount() {
		return mColumns.size();
	}

	@Override
	public Object getItem(int position) {
		return mColumns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This adapter has no drawing of its own; it passes each column to the same cell builder
		// that DragAdapter uses.
		return bindColumn(mContext, mColumns.get(position), convertView, parent);
	}

	/** A channel cell showing the column's name. */
	static View bindColumn(Context context, Column column, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; only its name text is replaced, so the cell layout must
		// hold a channel_item_name TextView.
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the cell its layout params
			// from the grid, and the grid adds the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.channel_item_name)).setText(column.getCatname());
		return convertView;
	}
}
