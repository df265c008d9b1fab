/*
 * A bottom popup whose content is built in initShareView from the detail given to setShareData. So
 * setShareData and then initShareView must run before showAtLocation. It is focusable, takes
 * outside touches and has a background, so back or a tap outside closes it. The share button sends
 * the title and share link as plain text through the system chooser and then closes the popup.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewsDetailEntity;

/**
 * The share window at the bottom of a screen: the content's title, "分享" (hands the title and
 * link to the system's share sheet) and "取消".
 */
public class SharePopupWindow {
    private final Activity activity;
    private final PopupWindow popup;
    private NewsDetailEntity detail;

    /** mode: the kind of screen sharing (2 a video, -8 a live). */
    public SharePopupWindow(Activity activity, int mode) {
        this.activity = activity;
        // Full width, with the height wrapped to its content.
        popup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A background drawable is set together with outside touch; PopupWindow uses it for the
        // outside-tap and back dismissal.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setShareData(NewsDetailEntity detail, boolean showCollect, boolean showFont) {
        this.detail = detail;
    }

    public void initShareView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(activity);
        // With no detail the title line is empty.
        title.setText(detail == null ? "" : detail.getTitle());
        layout.addView(title);
        layout.addView(button("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, detail.getTitle());
                // The text is the title and the share link joined by one space.
                send.putExtra(Intent.EXTRA_TEXT, detail.getTitle() + " " + detail.getShare_url());
                // createChooser shows the app picker under the given heading each time instead of
                // opening a remembered default app.
                activity.startActivity(Intent.createChooser(send, "分享"));
                popup.dismiss();
            }
        }));
        layout.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        }));
        popup.setContentView(layout);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Plain text rows act as buttons, centred, with vertical padding for a larger tap area.
     */
    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(listener);
        return button;
    }
}
