/*
 * Builds one equal-width text tab per page of the given pager and keeps the tabs in step with it.
 * Page changes recolour the tabs and redraw, and onDraw paints the indicator centred under the
 * current page's tab. The text size is applied only when tabs are built, so setTextsize must come
 * before setViewPager. The indicator sizes are read on every draw.
 */
package com.drabetro.cloud.widget.SlidingTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a ViewPager, one a page title, side by side; the selected one is red with a line
 * (indicator width x height, in dp) under it. A tap on a tab shows its page.
 */
public class SlidingTabLayout extends LinearLayout {
    private final Paint paint = new Paint();
    private final float density;
    private ViewPager viewPager;
    private int textSize = 16;
    private int indicatorWidth = 13;
    private int indicatorHeight = 2;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns drawing on so the indicator appears.
        setWillNotDraw(false);
        // density converts the dp sizes to pixels when drawing.
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
    }

    public void setTextsize(int sp) {
        textSize = sp;
    }

    public void setIndicatorWidth(int dp) {
        indicatorWidth = dp;
    }

    public void setIndicatorHeight(int dp) {
        indicatorHeight = dp;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clearing first makes a second call rebuild the tabs instead of appending more.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            // TextView reads this number as sp.
            tab.setTextSize(textSize);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the bar's width equally between all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the starting tab, since no page-change event fires for the page already shown.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
        // Redraws so onDraw moves the indicator under the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before a pager is attached, or when the current page has no tab.
        if (viewPager == null || viewPager.getCurrentItem() >= getChildCount()) {
            return;
        }
        View tab = getChildAt(viewPager.getCurrentItem());
        // For example, a tab from 0 to 360px at density 3 with a 13dp width gives centre 180 and
        // half 19.5. The bar then spans 160.5 to 199.5 across the bottom 6px (2dp).
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float half = indicatorWidth * density / 2;
        canvas.drawRect(center - half, getHeight() - indicatorHeight * density, center + half, getHeight(), paint);
    }
}
