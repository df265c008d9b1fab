/*
 * Shows four fixed guide images in a ViewPager, and tapping the last one opens MainActivity,
 * stores "guide" as true, and closes the guide. The image views are built once in onCreate, before
 * the adapter is set, and the adapter adds and removes those same instances instead of creating
 * new ones.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	private int[] images = { R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4 };
	private ViewPager guidePager;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private ConfiguRation mConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		mConfig = new ConfiguRation(this);
		guidePager = (ViewPager) findViewById(R.id.guidePager);
		setImageView();
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		guidePager.setAdapter(adapter);
	}

	protected void setImageView() {
		for (int i = 0; i < images.length; i++) {
			ImageView img = new ImageView(this);
			img.setBackgroundResource(images[i]);
			// Only the last image gets a click listener; the others only swipe.
			if (i == (images.length - 1)) {
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.ToIntent(GuideActivity.this, MainActivity.class);
						// Stores the flag after starting MainActivity and before finishing.
						mConfig.shardBoolean("guide", true);
						finish();
					}
				});
			}
			imageViews.add(img);
		}
	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the view built for this position; destroyItem removes that same instance, so
			// it can be added again when the page returns.
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViews.get(position));
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
