/*
 * Pages through a list of image URLs set with setImageUrls, which returns the adapter for
 * chaining; until the list is set the pager has no pages. Each page is a zoomable PhotoView loaded
 * through Utils. The view itself serves as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes the object directly. A long press reports the page index to the
 * OnLongListener, and a single tap finishes the Activity given as context. The bottom layout is
 * only stored and returned.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnevex.assembly.photoview.PhotoView;
import com.ixnevex.assembly.photoview.PhotoViewAttacher;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.List;

/**
 * Builds a new PhotoView for each page, one per URL in imageUrls.
 */
public class PhotosPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<String> imageUrls;
	private LinearLayout mBottomLayout;
	private OnLongListener mOnLongListener;

	public PhotosPagerAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public interface OnLongListener {
		public void onLong(int position);
	}

	public void setOnLongListener(OnLongListener listener) {
		mOnLongListener = listener;
	}

	public LinearLayout getBottomLayout() {
		return mBottomLayout;
	}

	public void setBottomLayout(LinearLayout mBottomLayout) {
		this.mBottomLayout = mBottomLayout;
	}

	@Override
	public int getCount() {
		return imageUrls != null ? imageUrls.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a list
		// swapped in through setImageUrls is shown.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@SuppressLint("InflateParams")
	@Override
	public View instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());

		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String url = imageUrls.get(position);
		// A null or empty URL leaves the page blank instead of starting a load.
		if (url != null && !"".equals(url)) {
			Utils.ImageLoadler(photoView, url,
					Utils.getDisplayImageOptionsNoRadius());
		}
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The position is kept as the view's tag, so the long-press handler reads which page was
		// pressed from the view it receives.
		photoView.setTag(position);
		photoView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int page = (Integer) v.getTag();
				// mOnLongListener must be set before any long press, or this throws. Returning false
				// leaves the long press unconsumed.
				mOnLongListener.onLong(page);

				Log.i("test", "v:tag" + page);
				return false;
			}
		});
		// The context must be an Activity, or this cast throws on the first tap.
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				((Activity)mContext).finish();
			}
		});
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public PhotosPagerAdapter setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		return this;
	}

}
