/*
 * Sets activity and the content view before running the three hooks, so initView can already find
 * the layout's views.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The screens' template: onCreate sets the layout of getLayoutId(), then runs initData, initView
 * and afterViewInit in that order.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets inner classes and subclasses use the activity without writing a qualified this.
        activity = this;
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    /**
     * The cast is unchecked: a wrong T throws ClassCastException where the result is used. The
     * result is null when the id is not in the layout.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
