/*
 * Column editor panel with two grids, one of shown columns and one of hidden columns. Callers fill
 * it through setShowColumn and setHideColumn, and both must run before any item tap, because the
 * tap handlers use both adapters. A tap moves a column between the lists and sets its visibility
 * flag. Lifting a finger on the shown grid copies the adapter's order back into mShowColumns. The
 * edit button notifies the ChangeColumnListener and hides the panel, and saveColumn writes both
 * lists to the local database.
 */
package com.ixnevex.cloud.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.ixnevex.cloud.dynamicgrid.DynamicGridView;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DragLinearLayout extends LinearLayout {

	private final String TAG = "DragLinearLayout";

	ImageView mColumnEditCheckBox;
	LayoutInflater mInflater;
	Context mContext;
	TextView mFinish;

	private DynamicGridView mShowGridView;
	DragAdapter mShowAdapter;

	private OtherGridView mHideGridView;
	OtherAdapter mHideAdapter;

	/**
	 * The adapters are built on these lists. The getters return these same lists, not copies.
	 */
	List<Column> mShowColumns = new ArrayList<Column>();
	List<Column> mHideColumns = new ArrayList<Column>();

	ChangeColumnListener mListener = null;

	public List<Column> getShowColumns() {
		return mShowColumns;
	}

	public List<Column> getHideColumns() {
		return mHideColumns;
	}

	public DragLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public DragLinearLayout(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		mContext = context;

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View view = mInflater.inflate(R.layout.channel_drag_layout, this, true);
		mFinish = (TextView)view.findViewById(R.id.change_column_finish);

		mColumnEditCheckBox = (ImageView) view.findViewById(R.id.change_column_down);

		mShowGridView = (DynamicGridView) view.findViewById(R.id.show_dynamic_grid);
		mHideGridView = (OtherGridView) view.findViewById(R.id.hide_dynamic_grid);

		initListener();
	}

	private void initListener() {
		// Returning true consumes the long press, so no item click follows it.
		mShowGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				mShowGridView.startEditMode();
				return true;
			}
		});

		mShowGridView.setOnDragListener(new DynamicGridView.OnDragListener() {
			@Override
			public void onDragStarted(int position) {
				Log.d(TAG, "drag started at position " + position);
			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
			}
		});

		mShowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 never moves, so the first shown column always stays shown, and a
				// position equal to the list size is also ignored. A tap at position 2 removes the
				// third column, marks it invisible (0), appends it to the hidden list and removes
				// it from the adapter.
				if(position >= 1){
					Log.e("","setOnItemClickListener====position==="+position+"==="+mShowColumns.size());
					if(position != mShowColumns.size()){
						Column column =  mShowColumns.remove(position);
						column.setIsvisiable(0);
						mHideColumns.add(column);

						mHideAdapter.notifyDataSetChanged();
						mShowAdapter.remove(column);
					}
					Log.e("","setOnItemClickListener====position=11=="+position+"==="+mShowColumns.size());
				}
			}
		});

		mHideGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped column is marked visible (1) and appended to the end of both the
				// shown list and the shown adapter.
				Column column =  mHideColumns.remove(position);
				column.setIsvisiable(1);
				mShowColumns.add(column);

				mShowAdapter.add(column);
				mHideAdapter.notifyDataSetChanged();
				mShowAdapter.notifyDataSetChanged();
			}
		});

		// Lets the listener act on the current lists, then hides the whole panel.
		mColumnEditCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(int i = 0 ;i < mShowColumns.size(); i++){
					Log.e("","change==========="+"mShowColumns==="+mShowColumns.get(i).catname);
				}
				if (mListener != null) {
					mListener.change();
				}
				setVisibility(View.GONE);
			}
		});

		mShowGridView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The adapter's items reflect any reordering in the grid, and they are copied back
				// in order, each cast to Column. Returning false still lets the grid handle the
				// event.
				if(event.getAction() == MotionEvent.ACTION_UP){
					Log.e("","onTouch========MotionEvent.ACTION_UP");
					mShowColumns.clear();
					List<Object> items = mShowAdapter.getItems();
					for(int i = 0; i < items.size(); i++){
						Column column = (Column) items.get(i);
						mShowColumns.add(column);
					}
					return false;
				}


				return false;
			}
		});

		mFinish.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves edit mode and swaps the finish button back for the edit button.
				if(mShowGridView.isEditMode()){
					mShowGridView.stopEditMode();
				}
				mFinish.setVisibility(View.GONE);
				mColumnEditCheckBox.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Copies the given columns into the shown list and binds a new DragAdapter. Its cat id is the
	 * first column's catid, or -1 for an empty list.
	 */
	public void setShowColumn(List<Column> columns) {
		mShowColumns.clear();
		mShowColumns.addAll(columns);

		mShowAdapter = new DragAdapter(getContext(), mShowColumns,4);
		for(int i = 0 ;i < mShowColumns.size(); i++){
			Log.e("","mShowColumns======="+mShowColumns.get(i).catname);
		}
		if(columns.size() > 0){
			mShowAdapter.setCatId(columns.get(0).getCatid());
		} else {
			mShowAdapter.setCatId(-1);
		}
		mShowGridView.setAdapter(mShowAdapter);
	}

	public void setHideColumn(List<Column> columns) {
		mHideColumns.clear();
		mHideColumns.addAll(columns);

		mHideAdapter = new OtherAdapter(getContext(), mHideColumns);
		mHideGridView.setAdapter(mHideAdapter);
	}

	/**
	 * Rewrites the Column table: every row is deleted, then shown columns followed by hidden ones
	 * are saved, so the stored order matches the screen. Database errors are printed, not
	 * rethrown.
	 */
	public void saveColumn() {
		if (mShowColumns == null || mHideColumns == null) {
			return;
		}

		DbUtils db = Utils.createDataBase(getContext());
		List<Column> columns = new ArrayList<Column>();
		try {
			db.createTableIfNotExist(Column.class);
			db.deleteAll(Column.class);
			
			columns.addAll(mShowColumns);
			columns.addAll(mHideColumns);

			if (columns.size() > 0) {
				db.saveAll(columns);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when both lists are non-null, equal in size and hold the same catid at each index.
	 * For example catids [1,2] against [1,3] give false, and two empty lists give true.
	 */
	public static boolean compare(List<Column> showColumns, List<Column> columns) {
		if (showColumns == null) {
			return false;
		}
		if (columns == null) {
			return false;
		}
		if (showColumns.size() == columns.size()) {
			for (int i = 0; i < showColumns.size(); i++) {
				if (showColumns.get(i).getCatid() != columns.get(i).getCatid()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}

	}
	/**
	 * Consumes every touch that reaches the panel itself, so those touches go no further.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	public interface ChangeColumnListener{
		void change();
	}


	public void setListener(ChangeColumnListener listener) {
		this.mListener = listener;
	}


	/**
	 * Back first stops edit mode, then the event goes on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(mShowGridView.isEditMode()){
					mShowGridView.stopEditMode();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}


}
