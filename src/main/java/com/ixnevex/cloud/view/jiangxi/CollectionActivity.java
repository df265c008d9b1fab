/*
 * Lists the user's saved records from the local database and lets them select and delete records.
 * onResume reloads the rows whose kind equals Utils.COLLECTION, and after() then switches between
 * the list and an empty message. The top-right button and the back key toggle the adapter's edit
 * mode through openCancle. The adapter reports selection changes through callBack, which relabels
 * and enables the delete button. Deleting removes the records the adapter marked, reloads the
 * list, and leaves edit mode.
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
public class CollectionActivity extends Activity {

	@ViewInject(R.id.top_title)
	private TextView top_title;
	@ViewInject(R.id.channel_list)
	private PullToRefreshListView channel_list;
	@ViewInject(R.id.comments_empty)
	private TextView comments_empty;
	@ViewInject(R.id.top_right)
	private TextView right_title;
	@ViewInject(R.id.to_delect)
	private Button delete;

	/**
	 * The same list instance is handed to the adapter in initView, so getCollectList must refill
	 * it in place and never replace it.
	 */
	private List<Collection> collections = null;
	private CollectAdapter adapter = null;

	// 0 选中个数 ,1 isEdit
	MyCallBack callBack = new MyCallBack() {
		public void choose(int numb, int type) {
			// For type 0, a positive numb such as 3 labels the button with that count and makes it
			// clickable, while 0 resets it; type 1 always opens edit mode and ignores numb.
			switch (type) {
			case 0:
				if (0 < numb) {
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
			}
		}
	};

	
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
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		} 
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		
		top_title.setText("我的收藏");
		initView();
	}

	/**
	 * Reloads on every resume, so records saved while this screen was in the background appear
	 * when the user returns.
	 */
	protected void onResume() {
		super.onResume();
		getCollectList();
		after();
	}

	private void after() {
		// When the list is empty, the right button is made unclickable, but its visibility is left
		// as it was.
		if (collections == null || collections.size() < 1) {
			channel_list.setVisibility(View.INVISIBLE);
			comments_empty.setVisibility(View.VISIBLE);
			right_title.setClickable(false);
		} else {
			channel_list.setVisibility(View.VISIBLE);
			comments_empty.setVisibility(View.INVISIBLE);
			right_title.setVisibility(View.VISIBLE);
			right_title.setClickable(true);
			right_title.setText("编辑");
		}
	}

	private void initView() {
		collections = new ArrayList<Collection>();
		channel_list.getRefreshableView();
		channel_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new CollectAdapter(this, callBack, collections);
		channel_list.setAdapter(adapter);

	}

	private void getCollectList() {
		DbUtils db = Utils.createDataBase(this);
		try {
			// Creates the table on first use, so the query below also works on a database where it
			// does not exist yet.
			db.createTableIfNotExist(Collection.class);
			collections.clear();
			List<Collection> dbCollections = null;
			dbCollections = db.findAll(Selector.from(Collection.class)
					.where("kind", "=", Utils.COLLECTION));
			collections.addAll(dbCollections);
			// Reverses the order returned by the query before display; the adapter shows the list
			// exactly in this reversed order.
			Collections.reverse(collections);
			adapter.notifyDataSetChanged();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.top_back)
	private void onBackClick(View view) {
		finish();
	}

	@OnClick(R.id.top_right)
	private void onCancel(View view) {
		// Works as a toggle: in edit mode the button cancels editing, and otherwise it enters edit
		// mode.
		if (adapter.isEdit()) {
			openCancle(false);
		} else {
			openCancle(true);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In edit mode, back only leaves edit mode and returns without calling super, so the
			// activity stays open.
			if (adapter.isEdit()) {
				openCancle(false);
				return false;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.to_delect)
	private void toDelect(View view) {
		DbUtils db = Utils.createDataBase(this);
		try {
			db.createTableIfNotExist(Collection.class);
			// Deletes the records the adapter marked; a DbException is only printed, and the list
			// is reloaded either way.
			db.deleteAll(adapter.getDelCollections());
		} catch (DbException e) {
			e.printStackTrace();
		}
		getCollectList();
		openCancle(false);
	}

	/**
	 * Opening makes the delete button visible but unclickable until callBack reports a selection.
	 * Closing restores the delete label, hides the button and resets the right button's text.
	 */
	protected void openCancle(boolean open) {
		if (open) {
			adapter.setEdit(true);
			right_title.setText("取消");
			right_title.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			delete.setClickable(false);
		} else {
			delete.setText("删除");
			adapter.setEdit(false);
			delete.setVisibility(View.GONE);
			right_title.setText("编辑");
			// after() is not called on this path, so this check is what shows the empty view when
			// a delete removes the last record.
			if (adapter.getCount() == 0) {
				right_title.setVisibility(View.INVISIBLE);
				right_title.setClickable(false);
				channel_list.setVisibility(View.INVISIBLE);
				comments_empty.setVisibility(View.VISIBLE);
			} else {
				right_title.setVisibility(View.VISIBLE);
				right_title.setClickable(true);
			}
		}
	}
}
