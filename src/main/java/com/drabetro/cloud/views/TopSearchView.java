package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.SearchSelectionActivity;

/** The search bar of a channel page: a tap opens the search of the page's media types. */
public class TopSearchView extends LinearLayout {
    private final TextView hint;
    private String type = "";

    public TopSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        hint = new TextView(context);
        hint.setText("搜索");
        addView(hint);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchSelectionActivity.class);
                intent.putExtra("pptv", type);
                getContext().startActivity(intent);
            }
        });
    }

    /** colorId: a colour resource. */
    public void setHintTextColor(int colorId) {
        hint.setTextColor(getResources().getColor(colorId));
    }

    /** The media types searched ("movie,tv,..."); empty searches news. */
    public void setType(String type) {
        this.type = type;
    }
}
