/*
 * Fixed adapter of six share targets. NAMES and ICONS are parallel arrays read at the same
 * position, and the count comes from NAMES. A tapped position is the index into these arrays.
 */
package com.ixnevex.cloud.view.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;

/**
 * The share targets in the order SharePopupWindow reads the tapped position: WeChat, QQ, Weibo,
 * WeChat Moments, QZone, copy link.
 */
public class ShareAdapter extends BaseAdapter {
	/**
	 * The labels are shown as they are; their order must match ICONS, because getView reads both
	 * arrays at the same index.
	 */
	private static final String[] NAMES = { "微信", "QQ", "微博", "朋友圈", "QQ空间", "复制链接" };
	/**
	 * This needs as many entries as NAMES, since getCount uses NAMES.length and getView would go
	 * out of bounds for a name without an icon.
	 */
	private static final int[] ICONS = { R.drawable.share_weixin, R.drawable.share_qq, R.drawable.share_weibo,
			R.drawable.share_moments, R.drawable.share_qzone, R.drawable.share_link };
	private Context context;

	public ShareAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the label text, not a separate target object.
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, which is stable because the list never changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Cells are inflated once and then reused, with the icon and name reset on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.share_icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.share_name)).setText(NAMES[position]);
		return convertView;
	}
}
