/*
 * Feeds a grid of TV columns from the caller's list of Meta, which is read on each call and never
 * copied. getView reuses cells through a Holder, sets each cell's title and loads its logo with
 * Utils.ImageLoadler. Each cell gets a click listener that opens the column page through
 * Utils.openDetails with kind ContentTpye.TVCOLUMN.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.utils.ContentTpye;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.List;

/**
 * 电视栏目的网格: 每格一个栏目 (图片和名称), 点击打开栏目页.
 */
public class ColumnAdapter extends BaseAdapter {
	private List<Meta> metas = null;
	private Context mContext = null;

	public ColumnAdapter(List<Meta> metas, Context mContext) {
		super();
		this.metas = metas;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// metas is never checked, so a null list fails on the first count.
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
		Holder holder;
		// A cell is inflated only when the grid has none to recycle; a recycled cell carries its
		// Holder in its tag, so findViewById runs once per cell.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.column_grid_item, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.column_img);
			holder.title = (TextView) convertView.findViewById(R.id.column_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Meta meta = metas.get(position);
		holder.title.setText(meta.getTitle());
		Utils.ImageLoadler(holder.image, meta.getLogo(), Utils.getDisplayImageOptions());
		// 栏目页按栏目的分类id (cid) 取节目
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so a recycled cell opens the item it now
				// shows; cid becomes a string through + "".
				Utils.openDetails(ContentTpye.TVCOLUMN, meta.getTitle(), meta.getCid() + "", meta.getUrl(), null,
						mContext);
			}
		});
		return convertView;
	}

	/**
	 * Keeps a cell's two views so that rebinding skips the view lookups.
	 */
	class Holder {
		ImageView image;
		TextView title;
	}
}
