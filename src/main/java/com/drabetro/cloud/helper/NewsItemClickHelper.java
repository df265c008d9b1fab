/*
 * Greys the title of a tapped list row to mark it read.
 */
package com.drabetro.cloud.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

/** Marks a tapped row as read: its title turns grey. */
public class NewsItemClickHelper {
    public static void handleClick(Context context, View view, NewItem item) {
        // A null row, or a row without a tvTitle view, is left unchanged instead of failing.
        TextView title = view == null ? null : (TextView) view.findViewById(R.id.tvTitle);
        if (title != null) {
            title.setTextColor(Color.GRAY);
        }
    }
}
