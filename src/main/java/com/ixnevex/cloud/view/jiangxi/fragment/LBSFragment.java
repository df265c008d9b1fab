/*
 * Shows a location-based article list for a chosen city, headed by a weather row and a city-name
 * row. onCreateView wires the pull-to-refresh list, starts a city-list download into the local
 * database, then builds the headers and adapter. onResume reads the stored city and, when it
 * differs from the last one loaded, fetches the weather and page 1 of the articles. getData serves
 * both refresh and paging: isLoad picks append or replace, mIndexPage and pageSize pick the page,
 * and isLoading blocks paging while a request is out. A successful first page is cached in shared
 * config, and that cache is shown if the very first request fails.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.assembly.httpc.HttpHelper;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.jiangxi.ProvinceList;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.adapter.ListDataAdapter;
import com.ixnevex.cloud.view.model.BaseWeatherMessage;
import com.ixnevex.cloud.view.model.CallBackData;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.model.arrt.City;
import com.ixnevex.cloud.view.model.arrt.CityListReciver;
import com.ixnevex.cloud.view.model.arrt.LBSReciver;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LBSFragment extends Fragment {

	private View homeView;
	@ViewInject(R.id.mLoadingIconLayout)
	private RelativeLayout mLoadingIconLayout;
	/**
	 * True when the next getData result is appended as a further page; false when it replaces the
	 * list from the top and also refreshes the header image and name.
	 */
	private boolean isLoad = false;
	private Column column;
	private TextView mWeatherTips, mCurrentCity;
	private ImageView mWeatherTipsImg;
	private TextView mWeatherTemp;
	/**
	 * 1-based page number sent with each request; paging raises it and a failed paging request
	 * lowers it again.
	 */
	private int mIndexPage = 1;
	private int pageSize = 9;
	private String city = "南昌市";
	/**
	 * Starts true so the first onResume loads; after that only the switch-city click sets it, so
	 * returning from other screens does not reload.
	 */
	private boolean isChoseCity = true;
	@ViewInject(R.id.sp_list)
	private PullToRefreshListView mRefreshListView = null;
	private ListView xListView = null;
	private View weatherView;
	private View nameView;
	private ConfiguRation mConfig;
	/**
	 * Stays true until the first non-empty success or the first failure; only while it is true
	 * does a failure fall back to the cached page.
	 */
	private boolean first = true;
	/** True while a request is out; the last row asks for no further page meanwhile. */
	private boolean isLoading = false;
	/**
	 * City of the last load. Its initial value differs from the default city, so the first
	 * onResume always sees a change and loads.
	 */
	private String oldCity = "江西省";
	private ImageView local_province;
	private ListDataAdapter newAdapter = null;
	private TextView swicth_province_layout;
	private TextView cityName = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		homeView = inflater.inflate(R.layout.fragment_news, container, false);
		// Injection fills the @ViewInject fields, so it must run before initViews touches
		// mRefreshListView.
		ViewUtils.inject(this, homeView);
		// initViews sets column and xListView, which getCityList and initWeatherView read, so it
		// runs first.
		initViews();
		getCityList();
		initWeatherView();
		return homeView;
	}

	protected void initViews() {
		mConfig = new ConfiguRation(getActivity());
		Bundle data = getArguments();
		column = (Column) data.getSerializable("column");
		xListView = mRefreshListView.getRefreshableView();
		xListView.setDivider(null);
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置下拉刷新文本
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull restarts from page 1 in replace mode.
				isLoad = false;
				mIndexPage = 1;
				getData();
			}
		});
		mRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// 加载更多
						Log.e("", "==Load==");
						// Ignores the end of the list while a request is out, so one scroll to the
						// bottom does not request several pages.
						if (isLoading) {
							return;
						}
						isLoad = true;
						mIndexPage++;
						getData();
					}
				});

	}

	/**
	 * 初始化头部天气
	 */
	protected void initWeatherView() {
		// Drops the headers from an earlier call so repeated calls do not stack duplicate rows.
		if (weatherView != null && nameView != null && xListView.getHeaderViewsCount()>0) {
			xListView.removeHeaderView(weatherView);
			xListView.removeHeaderView(nameView);
		}
		weatherView = LayoutInflater.from(getActivity()).inflate(
				R.layout.tobacca_weather_v, null);
		mWeatherTemp = (TextView) weatherView
				.findViewById(R.id.local_weather_temp);
		mWeatherTips = (TextView) weatherView
				.findViewById(R.id.local_weather_tips);
		mWeatherTipsImg = (ImageView) weatherView
				.findViewById(R.id.weather_tips_img);
		mCurrentCity = (TextView) weatherView.findViewById(R.id.weather_citys);
		local_province = (ImageView) weatherView
				.findViewById(R.id.local_province_img1);
		swicth_province_layout = (TextView) weatherView
				.findViewById(R.id.swicth_province_layout);
		swicth_province_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Arms the next onResume to compare the stored city with the current one and
				// reload only if they differ.
				isChoseCity = true;
				oldCity = city;
				Intent intent = new Intent(getActivity(), ProvinceList.class);
				startActivity(intent);
			}
		});
		xListView.addHeaderView(weatherView);

		nameView = LayoutInflater.from(getActivity()).inflate(
				R.layout.kd_list_lbs_item_title, null);
		cityName = (TextView) nameView.findViewById(R.id.hot_list_item_area_name);
		xListView.addHeaderView(nameView);
		// Headers are added before setAdapter, which ListView requires on older Android versions.
		newAdapter = new ListDataAdapter(mCallBack);
		xListView.setAdapter(newAdapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the stored city on each resume, falling back to the default city name.
		city = new ConfiguRation(getContext()).getShardString("city", "南昌市");
		// Example: after a trip to the province list with no change, city equals oldCity and
		// nothing reloads; a different city resets to page 1 in replace mode and fetches weather
		// and articles.
		if (isChoseCity && !city.equals(oldCity)) {
			oldCity = city;
			mLoadingIconLayout.setVisibility(View.VISIBLE);
			mIndexPage = 1;
			isLoad = false;
			getWeather();
			getData();
		}
		isChoseCity = false;
	}

	/**
	 * Puts column into the arguments that initViews reads back; without them getArguments returns
	 * null and initViews throws.
	 */
	Fragment newInstance(Column column) {
		LBSFragment f = new LBSFragment();
		Bundle args = new Bundle();
		args.putSerializable("column", column);
		f.setArguments(args);
		return f;
	}

	/**
	 * 获取天气数据
	 */
	protected void getWeather() {
		HttpHelper helper = new HttpHelper();
		helper.getNetData(new LoadNetworkBack<BaseWeatherMessage>() {

			@Override
			public void otherData(String result) {
			}

			@Override
			public void Suceess(BaseWeatherMessage result) {
				Log.e("", "==capital==" + result.getResults());
				// Only error code 0 is parsed; any other response leaves the header as it was.
				if (result.getError() == 0) {
					try {
						JSONObject resultObject = new JSONArray(result
								.getResults()).optJSONObject(0);
						// Drops the last character of the city name, so a three-character name
						// shows as its first two characters.
						mCurrentCity.setText(city.substring(0,
								city.length() - 1));
						JSONObject weatherData = resultObject
								.optJSONArray("weather_data").optJSONObject(0);
						String weather = weatherData.optString("weather");
						// Takes the text after the full-width colon in the first day's date field,
						// then drops its last character; a field without that colon throws and is
						// caught below.
						String temp = weatherData.optString("date")
								.split("：")[1];
						mWeatherTemp.setText(weather + " "
								+ temp.substring(0, temp.length() - 1));
						JSONArray indexArray = resultObject
								.optJSONArray("index");
						// Tips come from the first index entry; a missing or empty index array
						// leaves the old tips.
						if (indexArray != null && indexArray.length() > 0) {
							JSONObject indexObject = indexArray.optJSONObject(0);
							mWeatherTips.setText(indexObject.optString("des",""));
						}
					} catch (Exception e) {
						// Any failure above, including a missing array, is only logged; views set
						// before the failure keep their new text.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void Failure(Object obj) {
			}
		}, "http://api.map.baidu.com/telematics/v3/weather?location="
				+ city
				+ "&output=json&ak=YOUR_BAIDU_AK&coord_type=bd09ll&mcode=YOUR_MCODE_FINGERPRINT;com.ixnevex.cloud.view.jiangxi",
				new BaseWeatherMessage());
	}

	/**
	 * 获取文章列表数据
	 */
	public void getData() {

		// Set before the request so onLastItemVisible ignores scrolls until one of the three
		// callbacks clears it.
		isLoading = true;
		int cid = column.catid;
		DataInvokeUtil.getArticleListById(
				String.valueOf(cid), city,
				mIndexPage, pageSize, new LoadNetworkBack<LBSReciver>() {

					@Override
					public void Suceess(final LBSReciver result) {
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
						// An empty page leaves the list unchanged; only the loading state above is
						// reset.
						if (result.metas == null
								|| result.metas.size() < 1) {
							return;
						}
						first = false;
						if (isLoad) {
							newAdapter.addItemLast(result.metas);
						} else {
							// In replace mode the first meta is removed and used only for the
							// header image, so the list shows the rest.
							Utils.ImageLoadler(
									local_province,
									result.metas.remove(0).getLogo(),
									Utils.getDisplayImageOptionsNoRadius());
							cityName.setText(result.getName());
							newAdapter.addItemTop(result.metas);
							// Saves the raw response under lbs_fragment off the main thread; the
							// Failure path reads it back when the first request fails.
							new Thread() {
								@Override
								public void run() {
									mConfig.shardString("lbs_fragment", result.orginData.toString());
								}
							}.start();
						}
						newAdapter.notifyDataSetChanged();
					}

					@Override
					public void Failure(Object obj) {
						isLoading = false;
						if (isLoad) {
							// Steps back a failed page so the next scroll asks for it again; for
							// example, if page 3 fails, mIndexPage returns to 2 and the next
							// scroll requests 3.
							mIndexPage--;
						}
						mLoadingIconLayout.setVisibility(View.GONE);
						mRefreshListView.onRefreshComplete();
						// The cache fallback runs once: first is cleared before parsing, so later
						// failures show nothing new.
						if (first) {
							first = false;
							String news = mConfig.getShardString("lbs_fragment", "");
							if (!TextUtils.isEmpty(news)) {
								try {
									JSONObject dataObject = new JSONObject(news);
									LBSReciver result = new LBSReciver();
									result.readFromJson(dataObject);
									if (result.metas == null
											|| result.metas.size() < 1) {
										return;
									}
									Utils.ImageLoadler(
											local_province,
											result.metas.remove(0).getLogo(),
											Utils.getDisplayImageOptionsNoRadius());
									cityName.setText(result.getName());
									// Unlike the success path, this also sets the weather header's
									// city label from the cached name.
									mCurrentCity.setText(result.getName());
									newAdapter.addItemTop(result.metas);
									newAdapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void otherData(String result) {
						// Only resets the loading state; the page number and the append flag keep
						// their values.
						isLoading = false;
						mRefreshListView.onRefreshComplete();
						mLoadingIconLayout.setVisibility(View.GONE);
					}
				}, new LBSReciver());
	}

	CallBackData mCallBack = new CallBackData() {

		@Override
		public void setCallData(Object obj, int frag_id, int type) {
			// Items are cast to Meta and its type string is parsed as an int, so a non-numeric
			// type throws NumberFormatException.
			Meta meta = (Meta) obj;
			Utils.openDetails(Integer.parseInt(meta.getType()), meta.getTitle(),
					meta.getId() + "", meta.getUrl(), null, getContext());
		}
	};

	protected void displayImage(String thumb, YImageView view) {
		Utils.ImageLoadler(view, thumb, Utils.getDisplayImageOptions());
	}

	protected void getCityList() {
		// 获取城市列表
		DataInvokeUtil.getCityList(
				String.valueOf(column.catid),
				new LoadNetworkBack<CityListReciver>() {

					@Override
					public void Suceess(CityListReciver result) {
						// Each downloaded city gets kind 1, and all kind-1 rows are deleted before
						// saving, so this list replaces its earlier copy while rows of other kinds
						// stay.
						if (result.state) {
							for (int i = 0; i < result.cities.size(); i++) {
								result.cities.get(i).setKind(1);
							}
							DbUtils db = Utils.createDataBase(getActivity());
							try {
								db.createTableIfNotExist(City.class);
								db.delete(City.class, WhereBuilder.b("kind",
										"=", 1));
								db.saveOrUpdateAll(result.cities);
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void Failure(Object obj) {
					}

					@Override
					public void otherData(String result) {
					}
				}, new CityListReciver());
	}

}
