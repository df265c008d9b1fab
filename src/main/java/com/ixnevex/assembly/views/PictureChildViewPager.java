package com.ixnevex.assembly.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a photo set; its pages are PhotoViews.
 */
public class PictureChildViewPager extends ViewPager {

	public PictureChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
