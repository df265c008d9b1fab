/*
 * Hosts two tabs, a list of common problems and the user's own feedback, as fragments that share
 * one container. A tab is switched by hiding every stored fragment and showing the chosen one.
 * Each fragment is created on the first selection of its tab, added to the container and stored in
 * map under the tab index, so later switches reuse the same instance. Clicking a tab label
 * restyles the labels through changeColorAndBackGround, and the header's extra button opens
 * FeedBackActivity to write a new entry.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.view.jiangxi.fragment.MyFeedFragment;
import com.ixnevex.cloud.view.jiangxi.fragment.ProblemFragment;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_feed_back_main)
public class FeedBackMainActivity extends FragmentActivity {

    @ViewInject(R.id.top_title) private TextView top_title;

    @ViewInject(R.id.tx_problem)
    private TextView tx_problem;
    @ViewInject(R.id.tx_myfeed)
    private TextView tx_myfeed;

    private ProblemFragment problemFragment;
    private MyFeedFragment myFeedFragment;
    /**
     * Keys are the tab indexes 0 and 1; values are the fragments already added to the container.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Fragment> map = new HashMap<Integer, Fragment>();
    /**
     * Each switch starts a new transaction; this field only holds the latest one.
     */
    private FragmentTransaction transaction;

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
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        top_title.setText("用户反馈");
        top_title.setGravity(Gravity.CENTER);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
        initViews();
    }

    /**
     * The first tab is created and shown directly, not through the click listener, so the tab
     * labels keep their layout styling until the first click.
     */
    private void initViews() {
        // problemFragment is still null at this point. setCurrentFragment(0) below creates it and
        // overwrites this entry.
        map.put(0, problemFragment);
        tx_problem.setOnClickListener(new OnClickForFragmentListener());
        tx_myfeed.setOnClickListener(new OnClickForFragmentListener());
        setCurrentFragment(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the map, and with it the references to the fragments, when the activity is
        // destroyed.
        if (map != null) {
            map = null;
        }
    }

    @OnClick(R.id.top_gobak)
    private void onBackClick(View view){
        finish();
    }


    class OnClickForFragmentListener implements View.OnClickListener {
        @Override public void onClick(View view) {
            // An unknown view id keeps index 0, which shows the problem tab without restyling any
            // label.
            int index = 0;
            switch (view.getId()) {
                case R.id.tx_problem:
                    index = 0;
                    changeColorAndBackGround(tx_problem);
                    break;
                case R.id.tx_myfeed:
                    index = 1;
                    changeColorAndBackGround(tx_myfeed);
                    break;
                default:
                    break;
            }
            setCurrentFragment(index);
        }
    }

    @OnClick(R.id.top_ram)
    private void addFeed(View view){
        // Opens the form for writing a new feedback entry.
        Utils.ToIntent(getApplicationContext(), FeedBackActivity.class);
    }

    public void setCurrentFragment(int index) {

        transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                // Each fragment is created only once. It is added in the same transaction that
                // then hides and shows, so it never appears together with the other tab.
                if (problemFragment == null) {
                    problemFragment = new ProblemFragment();
                    transaction.add(R.id.content_fragment, problemFragment);
                    map.put(0, problemFragment);
                }
                break;
            case 1:
                if (myFeedFragment == null) {
                    myFeedFragment = new MyFeedFragment();
                    transaction.add(R.id.content_fragment, myFeedFragment);
                    map.put(1, myFeedFragment);
                }
                break;
            default:
                break;
        }

        // Every stored fragment is hidden first and then only the chosen one is shown, so one tab
        // is visible after the commit. Example: the first click on the second tab adds
        // myFeedFragment, hides entries 0 and 1, then shows entry 1.
        for (Integer key : map.keySet()) {
            transaction.hide(map.get(key));
        }
        transaction.show(map.get(index));
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; that change is then not kept in the saved state.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Resets both labels to black text with the white underline, then gives the chosen one the
     * highlight colour and the red underline.
     */
    public void changeColorAndBackGround(TextView textView) {
        tx_problem.setTextColor(getResources().getColor(R.color.black));
        changeDrawable(R.drawable.white_line, tx_problem);

        tx_myfeed.setTextColor(getResources().getColor(R.color.black));
        changeDrawable(R.drawable.white_line, tx_myfeed);

        textView.setTextColor(getResources().getColor(R.color.new_bottom_zi2));
        changeDrawable(R.drawable.red_line, textView);
    }

    private void changeDrawable(int drawableId, TextView textView) {
        Drawable icon = this.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing without explicit bounds, so the drawable's minimum
        // size is set here before it is placed below the text.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        textView.setCompoundDrawables(null, null, null, icon);
    }

}
