/*
 * Full-screen popup with a message, shown as soon as it is constructed. The static helpers keep at
 * most one instance. showProgressDialog creates and shows a popup only when none exists, and
 * hideProgressDialog dismisses it and clears the reference, so the next call shows a fresh one.
 */
package com.ixnevex.cloud.view.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;

public class LoadingProgress extends PopupWindow {

    private static LoadingProgress customProgressDialog;

    /**
     * The context must be an Activity, because its window's decor view anchors the centered popup.
     */
    public LoadingProgress(Context context, String message) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.loading_dialog, null);
        TextView textView = (TextView) view.findViewById(com.cydelio.model.R.id.message);
        textView.setText(message);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setContentView(view);
        this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the popup without changing the displayed text.
     */
    public LoadingProgress setMessage(String strMessage) {
        return this;
    }

    /**
     * While a popup is showing, further calls are ignored, and so is their new message.
     */
    public static void showProgressDialog(Context context, String message) {
        if (customProgressDialog == null) customProgressDialog = new LoadingProgress(context, message);
    }

    public static void hideProgressDialog() {
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
    }
}
