/*
 * A screen with a back button, a title in the bundled FZBIAOYSK font, and a recycler view whose
 * rows are separated by a fixed divider. setupFilters and afterViewInit have empty bodies, and no
 * adapter is attached to the list.
 */
package com.drabetro.cloud.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.DividerDecoration;
import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

public class PPTVFilterActivity extends BaseActivity {
    private ImageView backButton;
    private Typeface typeface;
    private RecyclerView recyclerView;
    private TextView titleView;
    private String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.pptv_filetr_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The font is loaded in initData so it is ready when initView applies it to the title.
        this.typeface = Typeface.createFromAsset(this.getAssets(), "fonts/FZBIAOYSK.TTF");
        this.setupFilters();
    }

    @Override
    protected void initView() {
        this.backButton = (ImageView) this.findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.recyclerView = (RecyclerView) this.findViewById(R.id.rvFilter);
        // divider between the filter items
        this.recyclerView.addItemDecoration(new DividerDecoration() {
            @Override
            public DividerDecoration.DividerOffsets getDivider(int position) {
                DividerDecoration.DividerParams params = new DividerDecoration.DividerParams();
                params.color = PPTVFilterActivity.this.getResources().getColor(R.color.divide);
                params.width = 2;
                return params;
            }
        });

        this.titleView = (TextView) this.findViewById(R.id.tvTitle);
        this.titleView.setTypeface(typeface);
    }

    @Override
    public void onClick(View view) {

    }

    private void setupFilters() {

    }

    @Override
    protected void afterViewInit() {

    }
}
