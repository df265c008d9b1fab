/*
 * Shows an input and a "发送" button. A tap submits the typed text for the content id through the
 * Cyan comment SDK, with this activity as the listener. On success a "评论成功" toast shows and the
 * screen closes. On failure a "评论失败" toast shows and the screen stays open, so the text can be
 * sent again.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

/** Writes a comment on a content (extras content_id, app_id) and sends it to the comment service. */
public class ReplyCommentActivity extends Activity implements CyanRequestListener<SubmitResp> {
    /**
     * Kept as a field so the click listener reads the text as it stands at tap time.
     */
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only content_id is read here; the app_id extra the caller adds is not used by this
        // screen.
        final String contentId = getIntent().getStringExtra("content_id");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("写评论");
        layout.addView(input);
        TextView send = new TextView(this);
        send.setText("发送");
        send.setPadding(32, 32, 32, 32);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, an empty one included, and each tap sends a new
                // request.
                CyanSdk.getInstance(ReplyCommentActivity.this).submitComment(contentId, input.getText().toString(),
                        ReplyCommentActivity.this);
            }
        });
        layout.addView(send);
        setContentView(layout);
    }

    @Override
    public void onRequestSucceeded(SubmitResp response) {
        Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
        // finish returns to the screen that opened this one.
        finish();
    }

    @Override
    public void onRequestFailed(CyanException e) {
        Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
    }
}
