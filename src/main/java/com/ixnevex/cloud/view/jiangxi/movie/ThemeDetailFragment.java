/*
 * Renders one theme page: a header with the theme image, title and movie count on a background
 * colored from the theme, above a column of posters that each open VideoDetailActivity for their
 * movie. onCreateView reads the theme from its arguments, finds the views, fills the header and
 * then adds one inflated row per movie; each step uses fields the step before it set.
 */
package com.ixnevex.cloud.view.jiangxi.movie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme.MovieSingleModle;
import com.ixnevex.cloud.view.jiangxi.movie.modle.movie_theme.MovieThemeModle;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.List;

public class ThemeDetailFragment extends Fragment {

    public static final String TAG = "ThemeDetailFragment";
    private View rootView = null;
    private LinearLayout singleLayout;
    private MovieThemeModle movieThemeModle;
    private List<MovieSingleModle> movieDatas;
    private ImageView rootImage;
    private DisplayImageOptions options;
    private int rootColor;
    private TextView rootTitle, rootCount;
    private RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yod_theme_fragment, container, false);
        getArgumentInfo();
        initViews();
        setRootData();
        setSingleMovieView();
        return rootView;
    }

    private void initViews() {
        rootImage = (ImageView) rootView.findViewById(R.id.themeRootImg);
        singleLayout = (LinearLayout) rootView.findViewById(R.id.movieThemeSingleLayout);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootLayout);
        rootCount = (TextView) rootView.findViewById(R.id.themeRootCount);
        rootTitle = (TextView) rootView.findViewById(R.id.themeRootTitle);
    }

    private void getArgumentInfo() {
        // The "value" key matches the Bundle that ThemeDetailActivity builds for each page.
        movieThemeModle = (MovieThemeModle) getArguments().getSerializable("value");
        if (movieThemeModle != null) {
            movieDatas = movieThemeModle.getMovieData();
            Log.e("", "movieDatas" + movieDatas.size());

        }
    }

    private void setRootData() {
        if (movieThemeModle != null) {
            try {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // and the catch then skips the rest of the header. A bad background color leaves
                // the image, title and count unset, while a bad font color leaves only the count
                // unset.
                rootColor = Color.parseColor(movieThemeModle.getColorStrategy());
                rootLayout.setBackgroundColor(rootColor);
                // Loading, failed and empty-URI images show the theme color, so the image area
                // blends with the background until the picture arrives.
                setDisplayImageOptionsWithBaseColor(rootColor);
                ImageLoader.getInstance().displayImage(movieThemeModle.getThemeImg(), rootImage, options);
                rootTitle.setText(movieThemeModle.getTitle());
                rootTitle.setTextColor(Color.parseColor(movieThemeModle.getFontStrategy()));
                rootCount.setText(movieThemeModle.getCount() + "");
            } catch (Exception e) {

            }
        }
    }

    private void setSingleMovieView() {
        for (int i = 0; i < movieDatas.size(); i++) {
            View itemView = View.inflate(getActivity(), R.layout.yod_theme_item, null);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.movieTheme_SingleLayout);
            YImageView imageView = (YImageView) itemView.findViewById(R.id.movieTheme_SingleImg);
            // Rounds all four corners of the poster by 5 dp.
            imageView.setCornerRadiiDP(5, 5, 5, 5);
            TextView title = (TextView) itemView.findViewById(R.id.movieTheme_SingleTitle);
            final MovieSingleModle movieSingleModle = movieDatas.get(i);
            ImageLoader.getInstance().displayImage(movieSingleModle.getPoster(), imageView, Utils.getDisplayImageOptions());
            title.setText(movieSingleModle.getCnName());
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("cnName", movieSingleModle.getCnName());
                    // Extras match those the banner click in MoviesFragment sends: the movie id as
                    // a string plus cnName.
                    intent.putExtra("mvId", movieSingleModle.getMvId() + "");
                    startActivity(intent);
                }
            });
            // Rows are added in list order, so the column follows the order of the theme's movies.
            singleLayout.addView(itemView);
        }

    }

    public void setDisplayImageOptionsWithBaseColor(int color) {
        Drawable drawable = new ColorDrawable(color);
        // One ColorDrawable serves as placeholder for all three states. RGB_565 stores 2 bytes per
        // pixel instead of 4 for ARGB_8888, IN_SAMPLE_INT downsamples by an integer factor while
        // decoding, and images are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnFail(drawable)
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true).build();
    }

}
