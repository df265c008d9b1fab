/*
 * Shows the pager's current page as 1-based "position/count" text. setViewPager registers the
 * indicator as the pager's page-change listener. Each selection then rewrites the text and is
 * passed on to the optional listener from setOnPageChangeListener. setCurrentItem and
 * notifyDataSetChanged read mViewPager, so setViewPager must run first.
 */
package com.ixnevex.cloud.view.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnevex.assembly.views.PageIndicator;

/**
 * Shows the page of a pager as "i/N" text, for pagers with too many pages for dots.
 */
public class TextPageIndicator extends TextView implements PageIndicator {
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public TextPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void showPage(int position) {
		int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
		// Position 2 of a 5-page adapter shows "3/5". A pager without an adapter gives a count of
		// 0, so the same position shows "3/0".
		setText((position + 1) + "/" + count);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Detaching from the previous pager stops its page changes from rewriting this view.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		showPage(view.getCurrentItem());
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// The text is set here directly rather than waiting for onPageSelected.
		mViewPager.setCurrentItem(item);
		showPage(item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		showPage(mViewPager.getCurrentItem());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The text is updated before the relayed listener runs, so that listener already sees the
		// new label.
		showPage(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
