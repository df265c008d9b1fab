/*
 * Binds NewsCommentItem rows from the caller's list, using the holder pattern so each row's four
 * views are looked up once. On every bind the avatar is loaded through Utils.ImageLoadler with the
 * shared display options, and the nickname, date and content are set.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.NewsCommentItem;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.List;

/**
 * Rows of comments: avatar, nickname, date and text. Shows the caller's list, which the caller
 * changes and then notifies.
 */
public class NewsCommentAdapter extends BaseAdapter {
	/**
	 * Held by reference and not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private List<NewsCommentItem> items;

	public NewsCommentAdapter(List<NewsCommentItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false applies the row's layout
			// parameters without adding the row to the list, which the list does itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_comment_item, parent, false);
			holder = new Holder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.comment_nickname);
			holder.date = (TextView) convertView.findViewById(R.id.comment_date);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the views found when it was first inflated.
			holder = (Holder) convertView.getTag();
		}
		NewsCommentItem item = items.get(position);
		// Every field is set again on each bind, so a recycled row shows none of the previous
		// comment's text.
		Utils.ImageLoadler(holder.avatar, item.getAvatar(), Utils.getDisplayImageOptions());
		holder.nickname.setText(item.getNickname());
		holder.date.setText(item.getDate());
		holder.content.setText(item.getContent());
		return convertView;
	}

	/**
	 * The four views of one row, kept in the row's tag.
	 */
	class Holder {
		ImageView avatar;
		TextView nickname, date, content;
	}
}
