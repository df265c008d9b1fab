/*
 * An overlay with a centred spinner and a full-size message text. Their visibility and text are
 * set only through the private show method. The loading and failed flags that show sets decide
 * what stopLoading hides and whether a tap on the message retries. Two listener types can be set
 * for the failed tap, and both are called.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state of a screen's load, over its content: a spinner while loading, a no-data text, or a
 * failed text that retries when tapped. Hidden when the load has succeeded (and at first).
 */
public class LoadingView extends FrameLayout {
    public interface FailedClickListener {
        void onRetry();
    }

    public interface OnFailedClickListener {
        void onFailedClick();
    }

    private final ProgressBar progress;
    private final TextView message;
    private boolean loading;
    private boolean failed;
    private FailedClickListener failedClickListener;
    private OnFailedClickListener onFailedClickListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the no-data text do nothing. Only the failed state reaches the
                // listeners.
                if (!failed) {
                    return;
                }
                // Each listener runs if set, the retry one first, so both can be attached at once.
                if (failedClickListener != null) {
                    failedClickListener.onRetry();
                }
                if (onFailedClickListener != null) {
                    onFailedClickListener.onFailedClick();
                }
            }
        });
        // Starts hidden until one of the states is shown.
        setVisibility(GONE);
    }

    public void setFailedClickListener(FailedClickListener listener) {
        failedClickListener = listener;
    }

    /**
     * An overload chosen by parameter type. It sets the second listener and leaves the first
     * unchanged.
     */
    public void setFailedClickListener(OnFailedClickListener listener) {
        onFailedClickListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoading(boolean loading) {
        // Only records the flag. The spinner and the overlay's visibility stay as they are.
        this.loading = loading;
    }

    public void startLoading() {
        show(true, null, false);
    }

    /** Ends the load; a no-data state stays shown, a spinner or failed state is hidden. */
    public void stopLoading() {
        loading = false;
        // Checks the spinner's visibility, not the loading flag, because setIsLoading can change
        // the flag while no spinner is showing.
        if (progress.getVisibility() == VISIBLE || failed) {
            setVisibility(GONE);
        }
    }

    public void showNoData() {
        show(false, "暂无数据", false);
    }

    public void showLoadFailed() {
        show(false, "加载失败，点击重试", true);
    }

    public void loadSuccess() {
        stopLoading();
    }

    public void loadFailed() {
        showLoadFailed();
    }

    private void show(boolean spinner, String text, boolean failed) {
        loading = spinner;
        this.failed = failed;
        progress.setVisibility(spinner ? VISIBLE : GONE);
        // A null text (the spinner state) hides the message, and setText(null) clears any old
        // text.
        message.setVisibility(text == null ? GONE : VISIBLE);
        message.setText(text);
        setVisibility(VISIBLE);
    }
}
