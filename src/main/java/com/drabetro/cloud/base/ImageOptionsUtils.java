package com.drabetro.cloud.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wondertek.cj_yun.R;

/**
 * Display options of list images (kind 10 slides, 14 posters, 15 cards): all show the one
 * placeholder while loading or when the image fails.
 */
public class ImageOptionsUtils {
    public static DisplayImageOptions getListOptions(int kind) {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_2_1)
                .showImageOnFail(R.drawable.default_2_1).showImageForEmptyUri(R.drawable.default_2_1)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
}
