/*
 * Subclasses say, per adapter position, which divider follows each item through getDivider.
 * getItemOffsets reserves that room after the item, and onDraw paints the line part into it. Both
 * check the layout manager: only a LinearLayoutManager with horizontal orientation counts as
 * horizontal, and any other manager is treated as vertical. The spacing part is reserved but never
 * painted, so the list's background shows through there.
 */
package com.drabetro.cloud.adapters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Separates a list's items: after each item (below it, or right of it in a horizontal list) a
 * line of the item's divider, size or width pixels thick in its colour, then spacing blank
 * pixels.
 */
public abstract class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * One Paint is reused for every draw; its colour is set again for each item before drawing.
     */
    private final Paint paint = new Paint();

    /**
     * Called for every laid-out item on each offset pass and each draw pass, so it must not return
     * null.
     */
    public abstract DividerOffsets getDivider(int position);

    /**
     * GridLayoutManager extends LinearLayoutManager, so a horizontal grid also counts as
     * horizontal here.
     */
    private static boolean horizontal(RecyclerView parent) {
        return parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has NO_POSITION (-1) and gets no offset.
        if (position < 0) {
            return;
        }
        DividerOffsets divider = getDivider(position);
        // For example, width 1, size 2 and spacing 8 reserve max(1, 2) + 8 = 10 pixels.
        int thickness = divider.line() + divider.spacing;
        if (horizontal(parent)) {
            outRect.set(0, 0, thickness, 0);
        } else {
            outRect.set(0, 0, 0, thickness);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = horizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            DividerOffsets divider = getDivider(position);
            // A line of 0 draws nothing, so only the blank spacing remains.
            if (divider.line() > 0) {
                paint.setColor(divider.color);
                if (horizontal) {
                    // The line starts at the item's right edge and runs the item's full height.
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + divider.line(), child.getBottom(), paint);
                } else {
                    // The line starts at the item's bottom edge and spans the item's width.
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.line(), paint);
                }
            }
        }
    }

    public static class DividerOffsets {
        public int color;
        public int width;
        public int size;
        public int spacing;

        /**
         * Takes the larger of width and size, so either field can set the thickness.
         */
        int line() {
            return Math.max(width, size);
        }
    }

    /**
     * Carries the fields of DividerOffsets and adds none.
     */
    public static class Divider extends DividerOffsets {
    }

    public static class DividerParams extends Divider {
    }
}
