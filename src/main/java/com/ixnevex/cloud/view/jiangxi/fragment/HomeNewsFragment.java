/*
 * Inflates the home news layout and binds its two grids, its list and its two text views through
 * xUtils injection. The click handler registered for the avatar and the expand/collapse ids has
 * only a default branch, so those taps do nothing.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.ui.MyGridView;
import com.ixnevex.cloud.view.ui.MyListView;

public class HomeNewsFragment extends Fragment {

	private View view;

	@ViewInject(R.id.rebo_gridView)
	private MyGridView rebo_gridView;

	@ViewInject(R.id.lanmu_gridView)
	private MyGridView lanmu_gridView;

	@ViewInject(R.id.zixun_listview)
	private MyListView zixun_listview;

	@ViewInject(R.id.jinri_text1)
	private TextView jinri_text1;

	@ViewInject(R.id.jinri_text2)
	private TextView jinri_text2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_home_news, container, false);
		// Injection must follow inflation because it resolves the ids inside view; the annotated
		// fields are null before this.
		ViewUtils.inject(this, view);
		return view;
	}

	@OnClick({ R.id.touxiang, R.id.dianji_weishu1, R.id.dianji_zhankai1,
			R.id.dianji_weishu2, R.id.dianji_zhankai2 })
	public void onclick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

}
