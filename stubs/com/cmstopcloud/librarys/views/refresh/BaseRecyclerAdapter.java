/* Stand-in for the CMSTop app library, written for this project: a list adapter over a list of
 * items that reports taps on its rows. */
package com.cmstopcloud.librarys.views.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}

	protected List<T> list = new ArrayList<T>();
	protected OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public T getItem(int position) {
		return list.get(position);
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> items) {
		list = new ArrayList<T>(items);
		notifyDataSetChanged();
	}

	public void appendList(List<T> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		bindItem(holder, position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
				}
			}
		});
	}

	protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);
}
