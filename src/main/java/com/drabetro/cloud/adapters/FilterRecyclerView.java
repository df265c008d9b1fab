package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * RecyclerView that keeps its parent from intercepting drags, except when the list is already at
 * its first or last item and the drag pushes further that way.
 */
public class FilterRecyclerView extends RecyclerView {

    private float lastTouchY = 0;
    private int lastVisiblePosition;
    private boolean blockedAtTop = false;
    private boolean blockedAtBottom = false;
    private int firstVisiblePosition;

    public FilterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Let the parents intercept the touch events again
                getParent().requestDisallowInterceptTouchEvent(false);

                break;

            // The recorded y is the baseline for the first move's direction check.
            case MotionEvent.ACTION_DOWN:
                // If we pressed down on the screen, record it, and ask the parents to
                // not intercept the touch events
                lastTouchY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);

                break;

            case MotionEvent.ACTION_MOVE:
                // Record our y value
                y = ev.getY();

                // Check whether we've hit the top or the bottom while dragging
                // towards it
                handleScroll(y);

                // If this is true, then we shouldn't allow the parent to intercept the touches
                if (!blockedAtBottom && !blockedAtTop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false here also skips updating lastTouchY, so the rest of the
                    // gesture goes to the parent.
                    return false;
                }

                lastTouchY = y;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The flags are recomputed on every move. Positions refresh only for a GridLayoutManager; any
     * other manager reuses the old values, and a null manager throws at getChildCount().
     */
    private void handleScroll(float thisY) {
        blockedAtTop = false;
        blockedAtBottom = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        }
        final int childCount = layoutManager.getChildCount();
        final int itemCount = layoutManager.getItemCount();
        Log.d("nestScrolling", "onScrollStateChanged: ");
        if (childCount > 0) {
            // The bottom check runs first, so when the first and last items are both visible only
            // blockedAtBottom can be set.
            if (lastVisiblePosition == itemCount - 1) {
                Log.d("nestScrolling", "触底了: ");
                if (canScrollVertically(-1) && thisY < lastTouchY) {
                    Log.d("nestScrolling", "不能向上滑动: ");
                    blockedAtBottom = true;
                } else {
                    Log.d("nestScrolling", "向下滑动: ");
                }
            } else if (firstVisiblePosition == 0) {
                Log.d("nestScrolling", "触顶了: ");
                if (canScrollVertically(1) && thisY > lastTouchY) {
                    Log.d("nestScrolling", "不能向下滑动: ");
                    blockedAtTop = true;
                } else {
                    Log.d("nestScrolling", "向上滑动: ");
                }
            }
        }
    }
}
