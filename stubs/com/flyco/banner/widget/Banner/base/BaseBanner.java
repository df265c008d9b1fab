/* Stand-in for FlycoBanner (com.flyco.banner), written for this project: a ViewPager over a source list whose item views come from the subclass, with optional auto-scrolling and an indicator bar at the bottom. */
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.banner.anim.BaseAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

	public interface OnItemClickL {
		void onItemClick(int position);
	}

	/** Time each item stays before auto-scrolling moves to the next one. */
	private static final long SCROLL_DELAY = 5000;

	protected Context mContext;
	/** The items shown, a copy of the list given to setSource. */
	protected List<E> mDatas = new ArrayList<E>();

	private final ViewPager mViewPager;
	private final LinearLayout mBottom;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mAutoScrollEnable = true;
	private boolean mIndicatorShow = true;
	private boolean mScrolling;
	private Class<? extends BaseAnimator> mSelectAnimClass;
	private OnItemClickL mOnItemClickL;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			if (mHandler == null || mDatas.size() < 2) {
				return;
			}
			mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
			mHandler.postDelayed(this, SCROLL_DELAY);
		}
	};

	public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				onItemSelected(position);
			}
		});
		mBottom = new LinearLayout(context);
		mBottom.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		mBottom.setPadding(pad, pad, pad, pad);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(mBottom, lp);
	}

	/** The view of the item at position of mDatas. */
	public abstract View onCreateItemView(int position);

	/** The indicator shown in the bottom bar, built when scrolling starts; null for none. */
	protected View onCreateIndicator() {
		return null;
	}

	/** Called when the item at position becomes the shown one. */
	protected void onItemSelected(int position) {
	}

	/** Plays the select animation (if one is set) on view. */
	protected void playSelectAnim(View view) {
		if (mSelectAnimClass == null) {
			return;
		}
		try {
			mSelectAnimClass.getDeclaredConstructor().newInstance().playOn(view);
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + mSelectAnimClass, e);
		}
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	public T setSource(List<E> list) {
		mDatas = new ArrayList<E>(list);
		return self();
	}

	public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
		mSelectAnimClass = selectAnimClass;
		return self();
	}

	public T setAutoScrollEnable(boolean autoScrollEnable) {
		mAutoScrollEnable = autoScrollEnable;
		return self();
	}

	public T setIndicatorShow(boolean indicatorShow) {
		mIndicatorShow = indicatorShow;
		mBottom.setVisibility(indicatorShow ? VISIBLE : GONE);
		return self();
	}

	public void setOnItemClickL(OnItemClickL onItemClickL) {
		mOnItemClickL = onItemClickL;
	}

	/** The handler auto-scrolling runs on; null stops auto-scrolling for good. */
	public void setHandler(Handler handler) {
		if (mHandler != null) {
			mHandler.removeCallbacks(mScrollTask);
		}
		mHandler = handler;
		if (mHandler != null && mScrolling) {
			mHandler.postDelayed(mScrollTask, SCROLL_DELAY);
		}
	}

	/** Shows the source from its first item and, when enabled, pages through it every few seconds. */
	public void startScroll() {
		mViewPager.setAdapter(new ItemAdapter());
		mBottom.removeAllViews();
		View indicator = onCreateIndicator();
		if (indicator != null) {
			mBottom.addView(indicator);
		}
		mBottom.setVisibility(mIndicatorShow ? VISIBLE : GONE);
		onItemSelected(0);
		mScrolling = mAutoScrollEnable && mDatas.size() > 1;
		if (mHandler != null) {
			mHandler.removeCallbacks(mScrollTask);
			if (mScrolling) {
				mHandler.postDelayed(mScrollTask, SCROLL_DELAY);
			}
		}
	}

	private class ItemAdapter extends PagerAdapter {

		/** The source this adapter was made for; a later setSource takes effect at startScroll. */
		private final int count = mDatas.size();

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = onCreateItemView(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickL != null) {
						mOnItemClickL.onItemClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
