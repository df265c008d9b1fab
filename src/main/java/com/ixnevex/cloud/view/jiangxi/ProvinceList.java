/*
 * Lets the user pick a city from two sections, recent picks and all selectable cities, or by
 * typing into an auto-complete box. Both lists are loaded once from City rows in the local
 * database: kind 1 holds selectable cities and kind 2 holds history. A choice is stored under the
 * key "city" through ConfiguRation and the screen closes. Picking from the selectable list or the
 * search box also writes the city as a kind 2 row through deleteExistAndSave, which keeps the
 * history at five rows or fewer.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.adapter.ProvincePinnedAdapter;
import com.ixnevex.cloud.view.jiangxi.adapter.ProvinceSearchAdapter;
import com.ixnevex.cloud.view.model.arrt.City;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.cloud.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProvinceList extends Activity {
	@ViewInject(R.id.top_title)
	private TextView top_title;

	@ViewInject(R.id.province_autocompleteview)
	AutoCompleteTextView mAutoComplete;

	@ViewInject(R.id.province_pinned_header)
	PinnedHeaderListView province_pinned_header;

	ProvincePinnedAdapter mAdapter;
	/**
	 * Rows with kind 2, in reverse of database query order; it fills section 0 of the pinned list.
	 */
	private List<City> mHistoryProvinces = new ArrayList<City>();
	/**
	 * Rows with kind 1; the pinned adapter's second section and the auto-complete adapter share
	 * this same list.
	 */
	private List<City> mOptionalProvinces = new ArrayList<City>();
	ProvinceSearchAdapter<City> mCompleteAdapter;
	List<City> mCompleteList = new ArrayList<City>();

	@TargetApi(android.os.Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_list);
		ViewUtils.inject(this);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);

		initViews();
		loadProvince();
	}

	@OnClick(R.id.top_back)
	protected void back(View view) {
		finish();
	}

	private void initViews() {
		// The title text is a fixed escaped string.
		top_title.setText("\u9009\u62e9\u57ce\u5e02");
		mAdapter = new ProvincePinnedAdapter(getBaseContext(),
				mHistoryProvinces, mOptionalProvinces);
		province_pinned_header.setAdapter(mAdapter);
		province_pinned_header
				.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int section, int position, long id) {
						ConfiguRation config = new ConfiguRation(
								getBaseContext());
						// Section 0 is history, so it only stores the name; any other section is
						// the selectable list, and that pick is also recorded as history.
						if (section == 0) {
							config.shardString("city", mHistoryProvinces.get(
									position).getCity_name());
							ProvinceList.this.finish();
						} else {
							City history = mOptionalProvinces.get(position);
							// The City object is the one held in mOptionalProvinces, so this kind
							// change is also seen by that in-memory list.
							history.setKind(2);
							deleteExistAndSave(history);
							config.shardString("city", history.getCity_name());
							ProvinceList.this.finish();
						}

					}

					@Override
					public void onSectionClick(AdapterView<?> parent,
							View view, int section, long id) {
					}
				});

		mCompleteAdapter = new ProvinceSearchAdapter<City>(getBaseContext(),
				R.layout.province_item, R.id.province_item_txt,
				mOptionalProvinces);
		mAutoComplete.setAdapter(mCompleteAdapter);

		mAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the search adapter's filtered view, so the position is
				// looked up through the parent and not in mOptionalProvinces.
				City history = (City) parent.getItemAtPosition(position);
				if (history != null) {
					history.setKind(2);
					mAutoComplete.setText(history.getCity_name());
					deleteExistAndSave(history);
					ConfiguRation config = new ConfiguRation(getBaseContext());
					config.shardString("city", history.getCity_name());
					ProvinceList.this.finish();
				}
			}
		});
	}

	private void loadProvince() {
		DbUtils db = Utils.createDataBase(this);
		try {
			db.createTableIfNotExist(City.class);
			// Both lists are filled before the notify calls, so the two adapters redraw once with
			// the loaded data.
			List<City> mList = db.findAll(Selector.from(City.class).where(
					"kind", "=", 1));
			mOptionalProvinces.addAll(mList);
			mList = db.findAll(Selector.from(City.class).where("kind", "=", 2));
			Log.e("", "==db==" + mList.size());
			if (mList != null && mList.size() > 0) {
				// Reverses the order in which the query returned the history rows.
				Collections.reverse(mList);
				mHistoryProvinces.addAll(mList);
			}
			mAdapter.notifyDataSetChanged();
			mCompleteAdapter.notifyDataSetChanged();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void deleteExistAndSave(City history) {
		DbUtils dbUtils = Utils.createDataBase(this);
		try {
			dbUtils.createTableIfNotExist(City.class);
			// Deletes any existing history row with the same name first, so re-picking a city
			// moves it instead of duplicating it.
			dbUtils.delete(City.class, WhereBuilder.b("kind", "=", 2).and(
					"city_name", "=", history.getCity_name()));
			List<City> mList = dbUtils.findAll(Selector.from(City.class).where(
					"kind", "=", 2));
			// 历史记录最多保留5条，超出时删除最早的一条
			if (mList.size() >= 5) {
				// The row removed is the first one the kind 2 query returns, matched by name.
				City oldest = dbUtils.findFirst(Selector.from(City.class)
						.where("kind", "=", 2));
				dbUtils.delete(
						City.class,
						WhereBuilder.b("kind", "=", 2).and("city_name", "=",
								oldest.getCity_name()));
			}
			dbUtils.save(history);

		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			// Closes this DbUtils instance whether or not the database calls threw.
			dbUtils.close();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard, using the title view's window token, whenever the screen
		// pauses.
		InputMethodManager mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mInputManager.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
	}

}
