/*
 * Shows the viewing-history rows stored locally through xUtils DbUtils, lets the user pick rows to
 * delete, and switches the screen between list, edit and empty states. onCreate injects the views
 * and builds the adapter over the shared collections list. Each onResume reloads that list from
 * the database and then picks the empty or list state. The adapter reports selection counts and
 * edit requests through callBack, and the right title button, the back key and the delete button
 * all go through openCancle, whose flag chooses between edit and browse mode.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.view.interfaces.MyCallBack;
import com.ixnevex.cloud.view.jiangxi.adapter.CollectAdapter;
import com.ixnevex.cloud.view.model.Collection;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.activity_collention)
public class HistoryActivity extends Activity {
	@ViewInject(R.id.top_title)
	private TextView top_title;
	@ViewInject(R.id.channel_list)
	private PullToRefreshListView channel_list;
	@ViewInject(R.id.comments_empty)
	private TextView comments_empty;
	@ViewInject(R.id.to_delect)
	private Button delete;
	@ViewInject(R.id.top_right)
	private TextView right_title;
	/**
	 * Backing list for the adapter. It is cleared and refilled in place and never replaced, so the
	 * adapter built in initView keeps working on the same object.
	 */
	private List<Collection> collections = new ArrayList<>();
	private CollectAdapter adapter = null;

	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * are. onCreate calls it only on KitKat and later.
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
		// Must run before any view field is used, because it applies the ContentView layout and
		// fills the ViewInject fields.
		ViewUtils.inject(this);
		// 设置状态栏透明
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// 主题颜色
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);

		top_title.setText("历史观看");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate makes the list match the database each time the
		// screen comes back to the front. after() must follow so the empty state is judged on the
		// fresh list.
		getCollectList();
		after();
	}

	/**
	 * Type 0 carries a selection count: 3 gives the label 删除(3) and makes the button clickable,
	 * while 0 resets the label and disables it. Type 1 switches into edit mode, and other types
	 * are ignored.
	 */
	MyCallBack callBack = new MyCallBack() {
		@Override
		public void choose(int numb, int type) {
			switch (type) {
			case 0:
				if (numb > 0) {
					delete.setText("删除(" + numb + ")");
					delete.setPressed(true);
					delete.setClickable(true);
				} else {
					delete.setText("删除");
					delete.setPressed(false);
					delete.setClickable(false);
				}
				break;
			case 1:
				openCancle(true);
				break;
			default:
				break;
			}
		}
	};

	private void after() {
		// The list is hidden as INVISIBLE, so it still keeps its layout space.
		if (collections == null || collections.size() < 1) {
			channel_list.setVisibility(View.INVISIBLE);
			comments_empty.setText("暂无历史观看");
			comments_empty.setVisibility(View.VISIBLE);
			right_title.setClickable(false);
		} else {
			channel_list.setVisibility(View.VISIBLE);
			comments_empty.setVisibility(View.INVISIBLE);
			right_title.setVisibility(View.VISIBLE);
			right_title.setClickable(true);
			// The label follows the adapter's current mode, so returning to the screen in the
			// middle of an edit still shows the cancel text.
			right_title.setText(adapter.isEdit() ? "取消" : "编辑");
		}
	}

	private void initView() {
		channel_list.getRefreshableView();
		channel_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new CollectAdapter(this, callBack, collections);
		channel_list.setAdapter(adapter);
	}

	private void getCollectList() {
		DbUtils db = Utils.createDataBase(this);
		try {
			db.createTableIfNotExist(Collection.class);
			collections.clear();
			// Only rows whose kind equals Utils.HISTORY are loaded, and the reverse puts the last
			// returned row at the top.
			List<Collection> dbCollections = db.findAll(Selector.from(Collection.class).where("kind", "=", Utils.HISTORY));
			collections.addAll(dbCollections);
			Collections.reverse(collections);
			adapter.notifyDataSetChanged();
		} catch (DbException e) {
			e.printStackTrace();
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.top_back)
	private void onBackClick(View view) {
		finish();
	}

	@OnClick(R.id.top_right)
	private void onCancel(View view) {
		if (adapter.isEdit()) {
			openCancle(false);
		} else {
			openCancle(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode the back key only leaves edit mode and returns false. Otherwise the
		// activity finishes before the key is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter.isEdit()) {
				openCancle(false);
				return false;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.to_delect)
	private void toDelect(View view) {
		DbUtils db = Utils.createDataBase(this);
		try {
			db.createTableIfNotExist(Collection.class);
			// Removes the rows the adapter has marked. A failure is only logged, and the list is
			// reloaded either way.
			db.deleteAll(adapter.getDelCollections());
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The reload comes before openCancle(false) so that its getCount check sees the list after
		// deletion and can show the empty state.
		getCollectList();
		openCancle(false);
	}

	/**
	 * true enters edit mode with the delete button shown but not clickable until the callback
	 * reports a selection. false restores browse mode and hides the delete button; when no rows
	 * are left, it also hides the list and the edit button and shows the empty message.
	 */
	protected void openCancle(boolean open) {
		if (open) {
			adapter.setEdit(true);
			right_title.setText("取消");
			delete.setClickable(false);
			right_title.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setText("删除");
			adapter.setEdit(false);
			delete.setVisibility(View.GONE);
			right_title.setText("编辑");
			if (adapter.getCount() == 0) {
				right_title.setVisibility(View.INVISIBLE);
				right_title.setClickable(false);
				channel_list.setVisibility(View.INVISIBLE);
				comments_empty.setText("暂无历史观看");
				comments_empty.setVisibility(View.VISIBLE);
			} else {
				right_title.setVisibility(View.VISIBLE);
				right_title.setClickable(true);
			}
		}
	}
}
