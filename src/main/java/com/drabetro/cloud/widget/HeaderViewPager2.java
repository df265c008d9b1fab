package com.drabetro.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.fragments.HeaderViewPagerFragment;

/** The tabs with their pages below a header; the page shown is the one whose list scrolls. */
public class HeaderViewPager2 extends LinearLayout {
    private HeaderViewPagerFragment currentContainer;

    public HeaderViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(HeaderViewPagerFragment container) {
        currentContainer = container;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return currentContainer != null && currentContainer.getScrollableView() != null
                && currentContainer.getScrollableView().canScrollVertically(direction);
    }
}
