/*
 * Binds the caller's UserCommentitem list to user_comment_item rows, setting the comment text, its
 * date, and the commented item's title behind the prefix "原文: ".
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.utils.UserCommentitem;

import java.util.List;

/**
 * 我的评论: the comment, its time and the item it is on.
 */
public class UserCommentAdapter extends BaseAdapter {
	private List<UserCommentitem> comments;

	public UserCommentAdapter(List<UserCommentitem> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout_ attributes from the XML are not
			// applied to the row.
			convertView = View.inflate(parent.getContext(), R.layout.user_comment_item, null);
		}
		// Each bind sets all three texts; a title "X" shows as "原文: X", and a null title shows as
		// "原文: null" through string concatenation.
		UserCommentitem comment = comments.get(position);
		((TextView) convertView.findViewById(R.id.user_comment_content)).setText(comment.getContent());
		((TextView) convertView.findViewById(R.id.user_comment_date)).setText(comment.getDate());
		((TextView) convertView.findViewById(R.id.user_comment_title)).setText("原文: " + comment.getTitle());
		return convertView;
	}
}
