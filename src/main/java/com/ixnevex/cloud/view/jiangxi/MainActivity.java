/*
 * Switches the main screen's tabs. Each bottom-bar TextView found by TAB_IDS calls setCurrentTab
 * with its index. That method builds a tab's fragment the first time it is chosen, hides the
 * others, shows the chosen one and sets AppConfig.nid from TAB_NIDS. Fragments are only added,
 * hidden or shown, never removed. The back key first leaves the live player's full screen, then
 * goes to the fragment given through setSelectedFragment. Otherwise it needs two presses within
 * two seconds to finish.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.interfaces.BackHandledInterface;
import com.ixnevex.cloud.view.jiangxi.fragment.BackHandledFragment;
import com.ixnevex.cloud.view.jiangxi.fragment.HomeColumnFragment;
import com.ixnevex.cloud.view.jiangxi.fragment.HomeLiveFragment;
import com.ixnevex.cloud.view.jiangxi.fragment.HomeMainFragment;
import com.ixnevex.cloud.view.jiangxi.movie.MoviesFragment;
import com.ixnevex.cloud.view.utils.Utils;

/**
 * The main screen: four tabs (news, live, TV columns, on demand) under a bottom bar, switched by
 * hiding and showing their fragments.
 */
public class MainActivity extends FragmentActivity implements BackHandledInterface {
	public static final int TAB_NEWS = 0;
	public static final int TAB_LIVE = 1;
	public static final int TAB_COLUMN = 2;
	public static final int TAB_MOVIE = 3;
	private static final int[] TAB_IDS = { R.id.tab_news, R.id.tab_live, R.id.tab_column, R.id.tab_movie };
	/**
	 * Matches TAB_IDS index by index; the news and on-demand tabs both use HOMEMAIN_ID.
	 */
	private static final int[] TAB_NIDS = { AppConfig.HOMEMAIN_ID, AppConfig.LIVE_ID, AppConfig.TVCOLUMN_ID,
			AppConfig.HOMEMAIN_ID };

	private Fragment[] fragments = new Fragment[TAB_IDS.length];
	private TextView[] tabs = new TextView[TAB_IDS.length];
	private LinearLayout bottomBar;
	/**
	 * Starts at -1, so the first setCurrentTab in onCreate is never taken as a reselect.
	 */
	private int position = -1;
	/**
	 * Holds the time of the last back press that showed the exit toast; starting at 0 makes the
	 * first press always show it.
	 */
	private long exitTime = 0;
	/** The page fragment that gets the back key first. */
	private BackHandledFragment selectedFragment;

	/** The live player reports full screen: 0 entered, 1 left. */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if (msg.what == 1) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bottomBar = (LinearLayout) findViewById(R.id.main_bottom);
		for (int i = 0; i < TAB_IDS.length; i++) {
			// A final copy, so each listener keeps its own index.
			final int index = i;
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentTab(index);
				}
			});
		}
		setCurrentTab(TAB_NEWS);
	}

	private Fragment newTabFragment(int index) {
		switch (index) {
		case TAB_NEWS:
			return new HomeMainFragment();
		case TAB_LIVE:
			return new HomeLiveFragment();
		case TAB_COLUMN:
			return new HomeColumnFragment();
		case TAB_MOVIE:
			return new MoviesFragment();
		}
		// Reached only for an index outside the four tabs.
		return new Fragment();
	}

	public void setCurrentTab(int index) {
		if (index == position) {
			// Choosing the current tab again only tells its fragment through onTabReselect, when
			// the fragment implements OnTabReselectListener.
			if (fragments[index] instanceof com.ixnevex.cloud.base.OnTabReselectListener) {
				((com.ixnevex.cloud.base.OnTabReselectListener) fragments[index]).onTabReselect();
			}
			return;
		}
		// The position is set before the commit: the live tab plays in onResume when it is current.
		position = index;
		AppConfig.nid = TAB_NIDS[index];
		// Every hide, plus the add or show, goes into one transaction, so the switch happens all
		// at once.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != index && fragments[i] != null) {
				ft.hide(fragments[i]);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = newTabFragment(index);
			// Tags such as "tab1" for live name each fragment in the manager.
			ft.add(R.id.main_content, fragments[index], "tab" + index);
		} else {
			ft.show(fragments[index]);
		}
		// Allowing state loss lets a tab switch commit even after the activity has saved its
		// state.
		ft.commitAllowingStateLoss();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.new_bottom_zi2 : R.color.new_bottom_zi1));
		}
	}

	/** Hides the bottom bar while the live player is full screen. */
	public void setHideTable(boolean hide) {
		bottomBar.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public boolean isLivePosition() {
		// True as soon as setCurrentTab has chosen live, even before its transaction runs.
		return position == TAB_LIVE;
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.selectedFragment = selectedFragment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down action of the back key is handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back first takes the live player out of full screen.
			if (fragments[TAB_LIVE] instanceof HomeLiveFragment
					&& ((HomeLiveFragment) fragments[TAB_LIVE]).baiduPlayer.isFullScreen()) {
				((HomeLiveFragment) fragments[TAB_LIVE]).baiduPlayer.toggleFullScreen();
				return true;
			}
			// A fragment that returns true from onBackPressed keeps the key.
			if (selectedFragment != null && selectedFragment.onBackPressed()) {
				return true;
			}
			// Example: a press at t shows the toast and sets exitTime to t. A press at t+1500 ms
			// finishes the activity, while one at t+2500 ms shows the toast again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Utils.Toast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		// Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
