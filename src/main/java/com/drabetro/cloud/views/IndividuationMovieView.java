package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;

/** The row of a module the channel page has no layout for. */
public class IndividuationMovieView extends LinearLayout {
    public IndividuationMovieView(Context context) {
        super(context);
    }
}
