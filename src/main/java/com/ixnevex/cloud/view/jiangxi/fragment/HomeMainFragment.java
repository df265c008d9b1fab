/*
 * Shows a swipeable strip of news channel tabs built from Column rows stored in a local xUtils
 * database. On creation it injects the views, binds a pager adapter that reads mColumns directly,
 * and loads the rows. Loading splits them on isvisiable into visible tabs (mColumns) and hidden
 * channels (mInvisibleColumns). The manage button toggles a drag layout seeded with both lists.
 * Each change that layout reports rebuilds the split, writes the whole combined set back to the
 * database on a background thread, and rebuilds the pager only when the visible catid order
 * differs. Page selection publishes the current catid to AppConfig.nid, and onResume renames the
 * category-17 tab after the stored city whenever that city changes.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.jiangxi.LookUpActivity;
import com.ixnevex.cloud.view.jiangxi.MoreActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.ui.DragLinearLayout;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeMainFragment extends Fragment {
    private View homeView;
    private ColumnSwitchAdapter mAdapter;

    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;

    @ViewInject(R.id.home_indicator)
    private PagerSlidingTabStrip mIndicator;

    @ViewInject(R.id.manage_column_img)
    private ImageView mColumnManager;

    @ViewInject(R.id.channel_edit_layout)
    private DragLinearLayout mDragLayout;

    /**
     * The adapter is given this same list object, so it must be changed in place (clear/addAll)
     * and then followed by notifyDataSetChanged for the tabs to follow.
     */
    private List<Column> mColumns = new ArrayList<Column>();
    /**
     * Channels whose isvisiable is not 1; the drag layout receives them as its hidden list when it
     * is opened.
     */
    private List<Column> mInvisibleColumns = new ArrayList<Column>();
    private List<Column> dbColumns; // 数据库中的全部频道
    private List<Column> editedColumns = new ArrayList<Column>(); // 编辑后的可见频道
    /**
     * Set false when a change alters the visible order and reset to true right after the refresh,
     * so each change starts from "no difference".
     */
    private boolean equally = true;
    /**
     * Starts as the default province string rather than the default city "南昌市", so the first
     * onResume always sees a different city and applies the rename once.
     */
    private String lastCity = "江西省";

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.ffragment_home_main, container, false);
        ViewUtils.inject(this, homeView);
        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation is current; the InlinedApi
        // suppression covers this newer constant.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // initViews must run before loadColumn, because loadColumn calls notifyDataSetChanged on
        // the adapter and indicator that initViews creates and binds.
        initViews();
        loadColumn();
        return homeView;
    }

    private void initViews() {
        // Keeps up to eight pages on each side of the current one alive instead of destroying
        // them.
        mViewPager.setOffscreenPageLimit(8);
        mAdapter = new ColumnSwitchAdapter(getChildFragmentManager(), mColumns);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);

        mDragLayout.setListener(new DragLinearLayout.ChangeColumnListener() {

            @Override
            public void change() {
                Log.e("", "change=============change");
                // Each change fills a list of its own: none is there when loading found nothing,
                // and an earlier change's save thread may still be reading the last one.
                dbColumns = new ArrayList<Column>();
                dbColumns.addAll(mDragLayout.getShowColumns());
                dbColumns.addAll(mDragLayout.getHideColumns());
                // The show list is added before the hide list, so a column present in both (by
                // Column's equals/hashCode) survives once, in its shown position.
                removeDuplicateWithOrder(dbColumns);

                if (dbColumns != null) {
                    final List<Column> finalList = dbColumns;

                    editedColumns.clear();
                    mInvisibleColumns.clear();
                    for (int i = 0; i < finalList.size(); i++) {
                        // Same split rule as loadColumn: isvisiable == 1 means a visible tab, any
                        // other value means hidden.
                        if (finalList.get(i).getIsvisiable() == 1) {
                            editedColumns.add(finalList.get(i));
                        } else {
                            mInvisibleColumns.add(finalList.get(i));
                        }
                    }
                    removeDuplicateWithOrder(editedColumns);
                    removeDuplicateWithOrder(mInvisibleColumns);
                    // The save runs off the UI thread. finalList is this change's own list, which
                    // no later change touches, and saves run one at a time.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            saveColumn(finalList);
                        }
                    };
                    thread.start();
                    // Compares catids index by index. For example, visible [A,B,C] dragged to
                    // [A,C,B] differs at index 1 and triggers a refresh, while an unchanged order
                    // leaves the pager and its fragments untouched.
                    if (editedColumns.size() == mColumns.size()) {
                        for (int i = 0; i < mColumns.size(); i++) {
                            if (editedColumns.get(i).getCatid() != mColumns.get(i).getCatid()) {
                                equally = false;
                                break;
                            }
                        }
                    } else {
                        equally = false;
                    }

                    if (!equally) {
                        equally = true;
                        mColumns.clear();
                        mColumns.addAll(editedColumns);
                        // Because getItemPosition returns POSITION_NONE, this destroys and
                        // recreates every page fragment, so reordered columns show in their new
                        // places.
                        mAdapter.notifyDataSetChanged();
                        mIndicator.notifyDataSetChanged();
                    }
                }
            }
        });

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected channel's catid in the static AppConfig.nid for other
                // screens to read; the index comes from mColumns, the adapter's list.
                AppConfig.nid = mColumns.get(position).catid;
                Log.e("", "==tj==" + AppConfig.nid);
            }
        });
    }

    @OnClick(R.id.manage_column_img)
    private void managerColumn(View view) {
        // Opening reseeds the layout from the current lists. Closing only hides it, because edits
        // were already applied through change() as they happened.
        if (mDragLayout.getVisibility() != View.VISIBLE) {
            mDragLayout.setVisibility(View.VISIBLE);
            mDragLayout.setShowColumn(mColumns);
            mDragLayout.setHideColumn(mInvisibleColumns);
        } else {
            mDragLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.edit_column_img)
    private void editColumn(View view) {

    }

    // 保存频道
    public synchronized void saveColumn(List<Column> finalList) {
        if (finalList == null) {
            return;
        }
        DbUtils db = Utils.createDataBase(getContext());
        try {
            db.createTableIfNotExist(Column.class);
            db.deleteAll(Column.class);
            if (finalList.size() > 0) {
                db.saveAll(finalList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    protected void loadColumn() {
        DbUtils db = Utils.createDataBase(getActivity());
        try {
            db.createTableIfNotExist(Column.class);
            // dbColumns keeps the full list in stored order; it is also what getDbColumns returns.
            dbColumns = db.findAll(Column.class);
            // When findAll returns null, mColumns and mInvisibleColumns keep their previous
            // contents.
            if (dbColumns != null) {
                mColumns.clear();
                mInvisibleColumns.clear();
                for (int i = 0; i < dbColumns.size(); i++) {
                    if (dbColumns.get(i).getIsvisiable() == 1) {
                        mColumns.add(dbColumns.get(i));
                    } else {
                        mInvisibleColumns.add(dbColumns.get(i));
                    }
                }
            }
            // Deduplication keeps the first occurrence, so a repeated row keeps the split it got
            // at its earliest position.
            removeDuplicateWithOrder(mColumns);
            removeDuplicateWithOrder(mInvisibleColumns);
            // With five or more visible columns the strip is set to expand; with four or fewer it
            // is not (for example, 5 gives true and 4 gives false).
            if (mColumns.size() > 4) {
                mIndicator.setShouldExpand(true);
            } else {
                mIndicator.setShouldExpand(false);
            }
            mAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
            // On a DbException the empty catch drops the error, and the lists and tabs stay as
            // they were.
            db.close();
        } catch (DbException e) {
        }
    }

    /**
     * Returns whichever list was assigned last: the rows loaded from the database, or the combined
     * list from the latest drag change. It is null if findAll returned null.
     */
    public List<Column> getDbColumns() {
        return dbColumns;
    }

    // 去掉集合中重复的数据
    public static void removeDuplicateWithOrder(List<Column> list) {
        Set<Column> set = new HashSet<Column>();
        List<Column> newList = new ArrayList<Column>();
        for (Iterator<Column> iter = list.iterator(); iter.hasNext();) {
            Column element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }

    // 头部点击响应
    @OnClick({ R.id.searchBtn, R.id.titleMore })
    protected void onTitleButonClick(View v) {
        switch (v.getId()) {
        case R.id.titleMore:
            Utils.ToIntent(getActivity(), MoreActivity.class);
            break;
        case R.id.searchBtn:
            Utils.ToIntent(getActivity(), LookUpActivity.class);
            break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ConfiguRation configuRation = new ConfiguRation(getContext());
        String city = configuRation.getShardString("city", "南昌市");
        String province = configuRation.getShardString("province", "江西省");
        // Returns early when the city is unchanged, so the rename happens only on the first resume
        // and after the stored city changes.
        if (!city.equals(lastCity)) {
            lastCity = city;
        } else {
            return;
        }
        // The default city/province pair is shown as the generic "本地区" label instead of a city
        // name.
        if (city.equals("南昌市") && province.equals("江西省")) {
            city = "本地区";
        }
        for (int i = 0; i < mColumns.size(); i++) {
            if (mColumns.get(i).getCategory() == 17) {

                // Drops the last character of the name. For example, "本地区" becomes "本地" on every
                // category-17 tab.
                mColumns.get(i).setCatname(city.substring(0, city.length() - 1));
            }
        }
        mAdapter.notifyDataSetChanged();
        mIndicator.notifyDataSetChanged();
    }

    /**
     * Shares the fragment's mColumns list, so page count, titles and page types follow that list
     * after each notify.
     */
    class ColumnSwitchAdapter extends FragmentStatePagerAdapter {

        List<Column> columns = null;

        public ColumnSwitchAdapter(FragmentManager fm, List<Column> columns) {
            super(fm);
            this.columns = columns;
        }

        @Override
        public Fragment getItem(int position) {
            int category = columns.get(position).getCategory();
            Fragment fragment;
            // Position 0 always gets HotNewsFragment whatever its category. After that, category 4
            // maps to TopicFragment, 17 to LBSFragment, and anything else to NewsFragment; so a
            // category-17 column at position 0 still gets HotNewsFragment.
            if (position == 0) {
                fragment = new HotNewsFragment().newInstance(columns.get(position));
            } else if (category == 4) {// 专题
                fragment = new TopicFragment().newInstance(columns.get(position));
            } else if (category == 17) {// 本地
                fragment = new LBSFragment().newInstance(columns.get(position));
            } else {
                fragment = new NewsFragment().newInstance(columns.get(position));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            try {
                title = columns.get(position).getCatname();
            } catch (Exception e) {
                title = columns.get(0).getCatname();
            }
            return title;

        }

        /**
         * Returning POSITION_NONE marks every existing page as gone on each notify, so no fragment
         * is reused across a column change.
         */
        @Override
        public int getItemPosition(Object object) {
            // 刷新碎片的方法
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
