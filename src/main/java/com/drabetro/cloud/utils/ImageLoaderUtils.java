package com.drabetro.cloud.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows an image URL in a view through the app's image loader. */
public class ImageLoaderUtils {
    public static void loadImage(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static void display(String url, ImageView view, DisplayImageOptions options) {
        loadImage(url, view, options);
    }
}
