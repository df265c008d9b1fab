/*
 * A banner of YodBannerItem pages built on flyco's BaseIndicatorBanner, which holds the items in
 * mDatas and calls onCreateItemView once for each page. Each page inflates yod_banner_item, loads
 * item.url through Universal Image Loader with the no-radius options, and sets item.title beneath
 * the picture.
 */
package com.ixnevex.cloud.view.jiangxi.movie.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.base.BaseIndicatorBanner;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 点播首页的轮播图: 每页一张图片, 底部显示标题.
 */
public class YodImageBanner extends BaseIndicatorBanner<YodBannerItem, YodImageBanner> {

	public YodImageBanner(Context context, AttributeSet attrs) {
		// The constructor used from XML; it passes a default style of 0.
		this(context, attrs, 0);
	}

	public YodImageBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View onCreateItemView(int position) {
		// Inflates a new view on every call without reuse; mContext and mDatas come from the base
		// class.
		View view = View.inflate(mContext, R.layout.yod_banner_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.yod_banner_img);
		TextView title = (TextView) view.findViewById(R.id.yod_banner_title);
		YodBannerItem item = mDatas.get(position);
		// displayImage loads asynchronously, so the title may appear before the picture arrives.
		ImageLoader.getInstance().displayImage(item.url, image, Utils.getDisplayImageOptionsNoRadius());
		title.setText(item.title);
		return view;
	}
}
