/*
 * Shows one content's comments in a list. A sticky CommentListEntity supplies the content id, and
 * each time it arrives, and on every resume, the list is reloaded from the comment SDK. Loading
 * needs both the id and the adapter, so the list is filled by whichever comes later: event
 * delivery, view creation or the resume. The registration made in onCreate is removed in
 * onDestroy.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.entities.CommentListEntity;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import de.greenrobot.event.EventBus;

/**
 * The comments of the content named by the last CommentListEntity posted, newest first, read
 * from the comment service each time the page shows.
 */
public class CommentFragment extends HeaderViewPagerFragment {
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private String topicSourceId;

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky registration also delivers the last CommentListEntity posted before this fragment
        // existed. The id can therefore arrive before onCreateView has built the adapter.
        EventBus.getDefault().registerSticky(this, "getCommentList", CommentListEntity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无评论");
        empty.setPadding(32, 32, 32, 32);
        layout.addView(listView);
        layout.addView(empty);
        // The empty text shows whenever the adapter has no rows, including before the first load
        // and when the content has no comments.
        listView.setEmptyView(empty);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        return layout;
    }

    public void getCommentList(CommentListEntity entity) {
        topicSourceId = entity.getContentId();
        showComments();
    }

    @Override
    public void onResume() {
        super.onResume();
        showComments();
    }

    private void showComments() {
        // Does nothing quietly when the view is not built yet or no id has arrived. The other path
        // (event or resume) repeats the load later.
        if (adapter != null && topicSourceId != null) {
            // Clearing first makes each reload replace the rows instead of appending a second copy
            // of them.
            adapter.clear();
            adapter.addAll(CyanSdk.getInstance(getActivity()).getComments(topicSourceId));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View getScrollableView() {
        return listView;
    }
}
