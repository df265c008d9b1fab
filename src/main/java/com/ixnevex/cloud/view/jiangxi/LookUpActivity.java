/*
 * Search screen: a typed or picked keyword is recorded in an in-memory history list and sent as a
 * paged news search, and the results fill a pull-to-refresh list. The history is loaded from a
 * local database when the screen is built and written back as a whole when the screen finishes, so
 * changes made in between live only in memory. The fields page, isLoadMore and key are shared by
 * the click handler, the refresh and load-more callbacks and the network callback, which is why
 * page and isLoadMore must be set before each onSearch call. Visibility changes swap between the
 * history list and the results list.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.cloud.view.jiangxi.adapter.SearchAdapter;
import com.ixnevex.cloud.view.jiangxi.adapter.SearchHistoryAdapter;
import com.ixnevex.cloud.view.model.SearchData;
import com.ixnevex.cloud.view.model.SearchDataReciver;
import com.ixnevex.cloud.view.model.SearchHistory;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
@ContentView(R.layout.activity_look_up)
public class LookUpActivity extends Activity implements XRefreashListView.IXListViewListener {

	/**
	 * Each adapter wraps the list object it is given (searchDatas or histories), so list edits
	 * appear only after notifyDataSetChanged.
	 */
	private SearchAdapter searchAdapter = null;
	private SearchHistoryAdapter historyAdapter = null;
	/**
	 * Last submitted keyword, trimmed; refresh and load-more repeat the search with it, not with
	 * whatever is currently typed.
	 */
	private String key = null;

	/**
	 * Opened for each use through Utils.createDataBase and closed in a finally block after each
	 * operation, so it is not held open between them.
	 */
	private DbUtils db = null;

	@ViewInject(R.id.img_noresult)
	private TextView noresult;

	@ViewInject(R.id.clearnHistory)
	private TextView clearHistory;

	@ViewInject(R.id.input_search_keyword)
	private EditText keywordInput;

	@ViewInject(R.id.sp_search_list)
	private ListView mListView;

	@ViewInject(R.id.top_title)
	private TextView top_title;

	@ViewInject(R.id.sp_list)
	private XRefreashListView xRefreashListView;

	private List<SearchHistory> histories = new ArrayList<SearchHistory>();
	private List<SearchData> searchDatas = new ArrayList<SearchData>();

	/**
	 * Sets or clears the translucent-status flag in the window attributes; onCreate calls it only
	 * from KITKAT on, the level where the flag exists.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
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
		ViewUtils.inject(this);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// 使用颜色资源

		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		top_title.setText("搜索");
		initView();
	}

	@OnClick(R.id.top_back)
	protected void onBack(View view) {
		finish();
	}

	/**
	 * initDB runs first so that histories already holds the stored entries when the history
	 * adapter is built; pull-up loading stays off until a first search returns results.
	 */
	private void initView() {
		initDB();
		xRefreashListView.setPullLoadEnable(false);
		xRefreashListView.setPullRefreshEnable(true);
		xRefreashListView.setXListViewListener(this);
		searchAdapter = new SearchAdapter(searchDatas);
		xRefreashListView.setAdapter(searchAdapter);

		historyAdapter = new SearchHistoryAdapter(this, histories);
		mListView.setAdapter(historyAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking an entry moves it to the front: it is removed here, and because it then
				// no longer exists in the list, clickToSearch re-adds it at index 0 and refreshes
				// the adapter.
				SearchHistory history = (SearchHistory) historyAdapter.getItem(position);
				keywordInput.setText(history.getTitle());
				histories.remove(position);
				clickToSearch(null);
			}
		});
	}

	/**
	 * page starts at 1. onRefresh resets it and onLoadMore increments it before the request; a
	 * failed load-more takes it back. isLoadMore decides whether a result is appended to or
	 * replaces the list.
	 */
	private int page = 1;
	/**
	 * Page size sent with every request.
	 */
	private int perPage = 10;
	private boolean isLoadMore = false;

	// 初始化数据库
	private void initDB() {
		// A failed create or read is only printed and leaves the history empty; the database is
		// closed either way.
		db = Utils.createDataBase(this);
		try {
			db.createTableIfNotExist(SearchHistory.class);
			histories.addAll(db.findAll(SearchHistory.class));
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	// 点击搜索
	@OnClick(R.id.btnDoSearch)
	protected void clickToSearch(View view) {
		// The trimmed text becomes key, so whitespace-only input counts as empty and shows a toast
		// instead of searching.
		key = keywordInput.getText().toString().trim();
		if (!TextUtils.isEmpty(key)) {
			boolean exist = false;
			// Duplicates are found by exact title match; an existing entry keeps its position and
			// nothing is added.
			for (int i = 0; i < histories.size(); i++) {
				if (histories.get(i).getTitle().equals(key)) {
					exist = true;
				}
			}
			if (!exist) {
				SearchHistory history = new SearchHistory();
				history.setTitle(key);
				histories.add(0, history);
				historyAdapter.notifyDataSetChanged();
			}

			// Hides the history views so the results list can take their place.
			mListView.setVisibility(View.INVISIBLE);
			clearHistory.setVisibility(View.INVISIBLE);
			// 隐藏虚拟键盘
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
			// A new search starts at the first page and replaces the results shown.
			page = 1;
			isLoadMore = false;
			onSearch(key);
		} else {
			Utils.Toast(this, "关键字不能为空");
		}
	}

	// 取消搜索
	@OnClick(R.id.btn_canle)
	protected void clickToClear(View view) {
		// Returns to the history view; the results list and its data are only hidden, not cleared.
		keywordInput.setText("");
		noresult.setVisibility(View.GONE);
		xRefreashListView.setVisibility(View.INVISIBLE);
		clearHistory.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.VISIBLE);
	}

	// 清空历史记录
	@OnClick(R.id.clearnHistory)
	protected void clickToClearHistory(View view) {
		// Empties the in-memory list and the stored table together; because finish skips saving an
		// empty list, the table stays empty afterwards.
		noresult.setVisibility(View.GONE);
		histories.clear();
		historyAdapter.notifyDataSetChanged();

		db = Utils.createDataBase(this);
		try {
			db.deleteAll(SearchHistory.class);
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	// 搜索
	protected void onSearch(String key) {
		// The request carries key, page and perPage, while the callback reads isLoadMore only when
		// the response arrives, so the flag set before this call decides whether results are
		// appended or replace the list.
		SearchDataReciver searchDataReciver = new SearchDataReciver();
		DataInvokeUtil.searchNews(key, page, perPage, new LoadNetworkBack<SearchDataReciver>() {

			@Override
			public void Suceess(SearchDataReciver result) {
				// A response whose state is false changes nothing on screen.
				if (result.state) {
					if (isLoadMore) {
						// 执行加载更多
						xRefreashListView.stopLoadMore();
						searchDatas.addAll(result.searchDatas);
						searchAdapter.notifyDataSetChanged();
					} else {
						// On a first page with results, load-more is switched on and the list is
						// replaced; with no results the list is hidden and the no-result view
						// shown, while the old data stays in searchDatas.
						if (result.searchDatas != null && result.searchDatas.size() > 0) {
							xRefreashListView.setPullLoadEnable(true);
							xRefreashListView.stopRefresh();
							noresult.setVisibility(View.GONE);
							xRefreashListView.setVisibility(View.VISIBLE);
							searchDatas.clear();
							searchDatas.addAll(result.searchDatas);
							searchAdapter.setKey(keywordInput.getText().toString().trim());
							searchAdapter.notifyDataSetChanged();
						} else {
							xRefreashListView.setVisibility(View.INVISIBLE);
							noresult.setVisibility(View.VISIBLE);
						}

					}
				}
			}

			@Override
			public void Failure(Object obj) {
				// A failed load-more keeps the results shown and asks the same page next time.
				if (isLoadMore) {
					page--;
				} else {
					// A failed first page empties the results.
					searchDatas.clear();
				}
				xRefreashListView.stopRefresh();
				xRefreashListView.stopLoadMore();
				searchAdapter.notifyDataSetChanged();
			}

			@Override
			public void otherData(String result) {
			}
		}, searchDataReciver);
	}

	@Override
	public void onRefresh() {
		page = 1;
		isLoadMore = false;
		onSearch(key);
	}

	@Override
	public void onLoadMore() {
		// Example: after pages 1 and 2 are shown, this sets page to 3; if that request fails,
		// Failure sets it back to 2, so the next pull asks for page 3 again.
		page++;
		isLoadMore = true;
		onSearch(key);
	}

	public void finish() {
		// Rewrites the table from the list by deleting all rows and then saving in list order,
		// which keeps newest-first order; an empty list saves nothing.
		if (histories != null && histories.size() > 0) {
			db = Utils.createDataBase(this);
			try {
				db.deleteAll(SearchHistory.class);
				db.saveAll(histories);
			} catch (DbException e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 隐藏虚拟键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view's window token serves here; the title view is used because it is always
		// present.
		inputMethodManager.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
	}

}
