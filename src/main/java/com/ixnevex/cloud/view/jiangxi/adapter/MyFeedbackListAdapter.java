/*
 * Binds each FeedBack in the caller's list to a my_feedback_item row with its content, time and
 * reply. There is no holder: every bind looks the three text views up again.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.arrt.FeedBack;

import java.util.List;

/**
 * 我的反馈: what the user sent, when, and the reply once there is one.
 */
public class MyFeedbackListAdapter extends BaseAdapter {
	private List<FeedBack> feedBacks;
	private Context context;

	public MyFeedbackListAdapter(List<FeedBack> feedBacks, Context context) {
		this.feedBacks = feedBacks;
		this.context = context;
	}

	@Override
	public int getCount() {
		return feedBacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedBacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle; all three texts are set again
		// below, so a recycled row keeps nothing from its old item.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_feedback_item, null);
		}
		// A null or empty reply shows "等待回复"; a reply such as "ok" shows "回复: ok".
		FeedBack feedBack = feedBacks.get(position);
		((TextView) convertView.findViewById(R.id.feedback_content)).setText(feedBack.getContent());
		((TextView) convertView.findViewById(R.id.feedback_time)).setText(feedBack.getTime());
		((TextView) convertView.findViewById(R.id.feedback_reply)).setText(
				TextUtils.isEmpty(feedBack.getReply()) ? "等待回复" : "回复: " + feedBack.getReply());
		return convertView;
	}
}
