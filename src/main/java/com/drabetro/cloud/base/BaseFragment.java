/*
 * Inflates getLayoutId() against the container without attaching it, then calls initData, initView
 * and afterViewInit in that order, so data is read before views are built. findView looks up ids
 * in that root view.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragments' template: the view of getLayoutId(), then initData (with the arguments),
 * initView and afterViewInit.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context currentActivity;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the hooks run so they can use the hosting activity.
        currentActivity = getActivity();
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The bundle is null on a fresh start.
        initData(savedInstanceState);
        initView(rootView);
        afterViewInit();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View rootView);

    protected abstract void afterViewInit();

    /**
     * Valid only after onCreateView, since rootView is null before then.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }
}
