/*
 * Shows a set of movie themes as vertically swiped pages, one ThemeDetailFragment per theme,
 * starting at the theme the caller picked. onCreate tints the system bars, reads a theme id and a
 * content string from the intent, measures the screen and asks YodHttpUtil for the theme details
 * with that width and height. The answer arrives through otherData, which parses the raw string
 * into theme models and then builds the fragments and the pager; Suceess and Failure leave the
 * screen as it is.
 */
package com.ixnevex.cloud.view.jiangxi.movie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme.MovieThemeListReciver;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme.MovieThemeModle;
import com.ixnevex.cloud.view.jiangxi.movie.utils.YodHttpUtil;
import com.ixnevex.cloud.view.jiangxi.movie.widget.VerticalViewPager;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TAG = "ThemeDetailActivity";
    private VerticalViewPager themeViewPager;
    private List<Fragment> fragments = null;
    private int screenWidth, screenHeight;
    private MovieThemeDetailNetworkBack movieThemeDetailNetworkBack;
    private int themeId = 0;
    private List<MovieThemeModle> movieThemeModles = null;
    private ImageView goBackIV;
    private TextView activityTitle;
    private String content;
    private int openIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yod_activity_theme_detail);
        SystemBarTintManager tintManager = new SystemBarTintManager(ThemeDetailActivity.this);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, matching the @TargetApi(19) on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
        getIntentInfos();
        initViews();
        initOther();
        // Must follow initOther, which fills screenWidth and screenHeight and creates the callback
        // passed with the request.
        getThemeDetailInfo();
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and keeps the other window flags; the
            // new attributes take effect through setAttributes.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void getIntentInfos() {
        // themeId falls back to 0 when the intent has no id extra; content is matched against
        // theme ids in setFragmentArgument.
        themeId = getIntent().getIntExtra("id", 0);
        content = getIntent().getStringExtra("content");
    }

    private void initViews() {
        themeViewPager = (VerticalViewPager) findViewById(R.id.themeViewPager);
        goBackIV = (ImageView) findViewById(R.id.top_back_iv);
        goBackIV.setOnClickListener(this);
    }

    private void setFragmentArgument() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < movieThemeModles.size(); i++) {
            ThemeDetailFragment fragment = new ThemeDetailFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its theme under the "value" key, which ThemeDetailFragment reads
            // back in onCreateView.
            bundle.putSerializable("value", movieThemeModles.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);

            // content is compared with each theme id as a string and the last match wins; with no
            // match openIndex keeps its value, 0 at first. Example: content "42" with theme ids 17
            // and 42 opens the second page, index 1.
            if (content.equals(movieThemeModles.get(i).getId() + "")) {
                openIndex = i;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        themeViewPager.setAdapter(adapter);
        themeViewPager.setCurrentItem(openIndex);

    }

    /**
     * Serves the prebuilt fragments list by position, so the list must be filled before this
     * adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void getThemeDetailInfo() {
        YodHttpUtil.getThemeDetail(themeId, screenWidth, screenHeight, movieThemeDetailNetworkBack, new MovieThemeListReciver());
    }

    private void initOther() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen size in pixels from the default display, sent with the theme request.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        movieThemeDetailNetworkBack = new MovieThemeDetailNetworkBack();
        movieThemeModles = new ArrayList<MovieThemeModle>();
    }

    class MovieThemeDetailNetworkBack implements LoadNetworkBack<MovieThemeListReciver> {

        @Override
        public void Suceess(MovieThemeListReciver result) {
        }

        @Override
        public void Failure(Object obj) {
        }

        @Override
        public void otherData(String result) {
            // Clearing before adding makes a repeat answer replace the themes; setFragmentArgument
            // then rebuilds the fragment list and a new adapter.
            MovieThemeListReciver listReciver = new MovieThemeListReciver(result);
            movieThemeModles.clear();
            movieThemeModles.addAll(listReciver.getMovieThemeModles());
            setFragmentArgument();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_iv:
                finish();
                break;

            default:
                break;
        }
    }
}
