package com.drabetro.cloud.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

/** A page of a HeaderViewPager2: its view that scrolls. */
public abstract class HeaderViewPagerFragment extends Fragment {
    public abstract View getScrollableView();
}
