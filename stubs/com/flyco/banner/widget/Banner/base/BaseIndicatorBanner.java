/* Stand-in for FlycoBanner (com.flyco.banner), written for this project: a banner whose bottom bar shows one dot per item, the dot of the shown item highlighted. */
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

	private LinearLayout mIndicator;

	public BaseIndicatorBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateIndicator() {
		mIndicator = new LinearLayout(mContext);
		int size = (int) (6 * mContext.getResources().getDisplayMetrics().density);
		for (int i = 0; i < mDatas.size(); i++) {
			View dot = new View(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size;
			mIndicator.addView(dot, lp);
		}
		return mIndicator;
	}

	@Override
	protected void onItemSelected(int position) {
		if (mIndicator == null) {
			return;
		}
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// The colors are fixed white and gray here. FlycoBanner's BaseIndicatorBanner takes
			// the selected and unselected colors from setIndicatorSelectColor.
			dot.setColor(i == position ? Color.WHITE : Color.GRAY);
			mIndicator.getChildAt(i).setBackground(dot);
		}
		if (position < mIndicator.getChildCount()) {
			playSelectAnim(mIndicator.getChildAt(position));
		}
	}
}
