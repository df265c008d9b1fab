/*
 * Supplies the slides of a BaseIndicatorBanner from BannerItem data. Each slide is inflated fresh
 * from banner_item. Its picture is loaded from item.url through Utils.ImageLoadler with options
 * that have no rounded corners.
 */
package com.ixnevex.cloud.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.base.BaseIndicatorBanner;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.utils.Utils;

/**
 * The lists' banner: each slide is the item's picture with its title over the bottom.
 */
public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

	public SimpleImageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onCreateItemView(int position) {
		// mDatas and mContext are inherited from the banner base class, and position indexes the
		// data list.
		BannerItem item = mDatas.get(position);
		View view = View.inflate(mContext, R.layout.banner_item, null);
		Utils.ImageLoadler((ImageView) view.findViewById(R.id.banner_item_img), item.url,
				Utils.getDisplayImageOptionsNoRadius());
		((TextView) view.findViewById(R.id.banner_item_title)).setText(item.title);
		return view;
	}
}
