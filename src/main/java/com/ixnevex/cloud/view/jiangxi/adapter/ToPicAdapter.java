/*
 * Keeps its own list of Meta topics, filled by addItemTop, which replaces the list, and
 * addItemLast, which appends to it. Each topic is bound to a topic_item row with its picture,
 * title and summary. Neither method calls notifyDataSetChanged, so the caller must do so after
 * either one. A tap hands the row's topic to the CallBackData given at construction.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.CallBackData;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics, one a row: the topic's picture with its title and summary. A tap hands the topic to
 * the callback.
 */
public class ToPicAdapter extends BaseAdapter {
	/**
	 * The adapter's own list: the items passed in are copied into it, so later changes to the
	 * caller's list don't show here.
	 */
	private ArrayList<Meta> metas = new ArrayList<Meta>();
	private CallBackData mBack = null;

	public ToPicAdapter(CallBackData cb) {
		this.mBack = cb;
	}

	/** Replaces the list. */
	public void addItemTop(List<Meta> metas) {
		// Clear, then add: with 10 topics shown, passing 5 leaves exactly those 5.
		this.metas.clear();
		this.metas.addAll(metas);
	}

	public void addItemLast(List<Meta> metas) {
		// Appends after what is already shown; duplicates are not checked, so passing the same
		// page twice shows its topics twice.
		this.metas.addAll(metas);
	}

	@Override
	public int getCount() {
		return metas.size();
	}

	@Override
	public Object getItem(int position) {
		return metas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item, parent, false);
		}
		final Meta meta = metas.get(position);
		// Uses the no-radius display options, so topic pictures keep square corners.
		Utils.ImageLoadler((ImageView) convertView.findViewById(R.id.topic_item_pic), meta.getLogo(),
				Utils.getDisplayImageOptionsNoRadius());
		((TextView) convertView.findViewById(R.id.topic_item_title)).setText(meta.getTitle());
		((TextView) convertView.findViewById(R.id.topic_item_summary)).setText(meta.getSummary());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so a recycled row hands over the topic
				// it now shows.
				mBack.setCallData(meta, 0, 1);
			}
		});
		return convertView;
	}
}
