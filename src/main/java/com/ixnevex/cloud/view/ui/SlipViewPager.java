/*
 * ViewPager whose swipe paging can be switched off with setViewPagerSlidEnabled; it starts
 * enabled. While it is disabled, both touch hooks report the event as unhandled, so swipes don't
 * change pages.
 */
package com.ixnevex.cloud.view.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlipViewPager extends ViewPager {

    private boolean enabled;

    public SlipViewPager(Context context) {
        super(context);
        this.enabled = true;
    }

    public SlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            // Exceptions from the default intercept logic are printed, and the touch is treated as
            // not intercepted.
            try {
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }

        }

        return false;
    }

    public void setViewPagerSlidEnabled(boolean slip) {
        this.enabled = slip;
    }
}
