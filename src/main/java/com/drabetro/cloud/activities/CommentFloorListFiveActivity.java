/*
 * Builds the comment screen in code: a tappable "写评论" line above a frame that fills the rest of
 * the height and holds a CommentFragment. It then posts a CommentListEntity on the default
 * EventBus so the list shows this content's comments. A tap on the line opens ReplyCommentActivity
 * with the same content id under the extra name content_id, plus app_id.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.CommentListEntity;
import com.drabetro.cloud.fragments.CommentFragment;

import de.greenrobot.event.EventBus;

/** All comments of a content (extras topicSourceId, app_id), with "写评论" to add one. */
public class CommentFloorListFiveActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; appId falls back to 0 when its extra is missing.
        final String topicSourceId = getIntent().getStringExtra("topicSourceId");
        final int appId = getIntent().getIntExtra("app_id", 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView write = new TextView(this);
        write.setText("写评论");
        write.setPadding(32, 32, 32, 32);
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentFloorListFiveActivity.this, ReplyCommentActivity.class);
                intent.putExtra("content_id", topicSourceId);
                intent.putExtra("app_id", appId);
                startActivity(intent);
            }
        });
        layout.addView(write);
        FrameLayout list = new FrameLayout(this);
        // The fragment transaction needs a container id, and generateViewId gives the frame one
        // that no other view in the tree uses.
        list.setId(View.generateViewId());
        // A height of 0 with weight 1 makes the frame take all the height left below the write
        // line.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // commitNow runs the transaction before returning, so the fragment is already added when
        // the event below is posted.
        getSupportFragmentManager().beginTransaction().add(list.getId(), CommentFragment.newInstance()).commitNow();
        // The empty title and appId are passed along, but CommentListEntity keeps only
        // topicSourceId.
        EventBus.getDefault().post(new CommentListEntity("", topicSourceId, appId));
    }
}
