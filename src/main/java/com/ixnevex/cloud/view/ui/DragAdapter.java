/*
 * Adapter for the dynamic grid. It copies the given columns into its own list, draws each one
 * through OtherAdapter.bindColumn and moves entries when the grid reports a drag. canReorder
 * blocks the column whose catid matches mCatId. add and remove change only this copy, and getItems
 * returns that live list.
 */
package com.ixnevex.cloud.view.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnevex.cloud.dynamicgrid.DynamicGridAdapterInterface;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * The shown channels in the reorderable grid. It keeps its own list of the columns; the column
 * whose catid is set with setCatId stays in its place.
 */
public class DragAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
	private Context mContext;
	/**
	 * The list holds Object so that add accepts anything, but canReorder and getView cast each
	 * entry to Column, so only Column objects may be added.
	 */
	private List<Object> mItems = new ArrayList<Object>();
	private int mColumnCount;
	/**
	 * -1 means no column is fixed until setCatId is called, unless some column really has catid
	 * -1.
	 */
	private int mCatId = -1;

	public DragAdapter(Context context, List<Column> columns, int columnCount) {
		this.mContext = context;
		// The columns are copied in, so later changes to the caller's list don't show here and
		// reorders don't touch it.
		this.mItems.addAll(columns);
		this.mColumnCount = columnCount;
	}

	public void setCatId(int catId) {
		this.mCatId = catId;
	}

	public void add(Object item) {
		mItems.add(item);
		notifyDataSetChanged();
	}

	public void remove(Object item) {
		mItems.remove(item);
		notifyDataSetChanged();
	}

	public List<Object> getItems() {
		return mItems;
	}

	@Override
	public boolean canReorder(int position) {
		// For example, after setCatId(3) the column with catid 3 returns false and stays put,
		// while every other column returns true.
		return ((Column) mItems.get(position)).getCatid() != mCatId;
	}

	@Override
	public void reorderItems(int originalPosition, int newPosition) {
		// Remove then insert: moving 0 to 2 in [A,B,C,D] first gives [B,C,D], then [B,C,A,D].
		mItems.add(newPosition, mItems.remove(originalPosition));
		notifyDataSetChanged();
	}

	@Override
	public int getColumnCount() {
		return mColumnCount;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes whenever it moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return OtherAdapter.bindColumn(mContext, (Column) mItems.get(position), convertView, parent);
	}
}
