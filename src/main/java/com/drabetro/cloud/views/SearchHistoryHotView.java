/*
 * A search header with the keyword box, a saved history list and the server's hot words. The
 * history is stored in shared preferences as one newline-joined string under "words" and rebuilt
 * into a list on every read. The button, the keyboard action and a tapped word all go through
 * submit, which saves the keyword to history before telling the listener. The host calls
 * loadHistoryAndHotWords to fill both panels, and onSearchStart and onSearchComplete around each
 * search.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search box with the search history (the last 10 keywords, newest first) and the server's
 * hot words below it; a tapped word is searched. Submitting tells the listener; cancel leaves
 * (when the history shows) or goes back to it (when results show).
 */
public class SearchHistoryHotView extends LinearLayout {
    public interface SearchViewListener {
        /**
         * worked is true when the history panel was visible at the moment of the tap.
         */
        void onCancelClick(boolean worked);

        void onSearchSubmit(String condition);

        void onPageReset();
    }

    private static final int MAX_HISTORY = 10;
    private final EditText keywordView;
    private final TextView searchButton;
    private final View historyPanel;
    private final LinearLayout historyWords;
    private final LinearLayout hotWords;
    private final TextView emptyTip;
    private final SharedPreferences prefs;
    private SearchViewListener listener;

    public SearchHistoryHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.search_history_hot_view, this);
        prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        keywordView = (EditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        historyPanel = findViewById(R.id.ll_history);
        historyWords = (LinearLayout) findViewById(R.id.ll_history_words);
        hotWords = (LinearLayout) findViewById(R.id.ll_hot_words);
        emptyTip = (TextView) findViewById(R.id.tv_empty_tip);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is submitted; submit ignores a blank box.
                submit(getSearchKeyWord());
            }
        });
        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit(getSearchKeyWord());
                // submit runs for every editor action. Only the search action is reported as
                // handled, so other actions keep their default handling.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box to empty tells the listener to reset the page, whatever was
                // showing.
                if (s.length() == 0 && listener != null) {
                    listener.onPageReset();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes whether the history panel is visible, which onSearchStart and
                    // showHistoryView switch.
                    listener.onCancelClick(historyPanel.getVisibility() == VISIBLE);
                }
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public String getSearchKeyWord() {
        return keywordView.getText().toString().trim();
    }

    private void submit(String keyword) {
        // An empty keyword or a missing listener skips both the save and the callback. History
        // therefore gains only words that are actually searched.
        if (keyword.length() == 0 || listener == null) {
            return;
        }
        List<String> history = history();
        // Removing and then inserting at 0 moves a repeated keyword to the front instead of
        // storing it twice. For example, [b, a, c] with a submitted becomes [a, b, c].
        history.remove(keyword);
        history.add(0, keyword);
        // Trims from the end to keep at most MAX_HISTORY. With 11 entries, index 10, the oldest,
        // is removed.
        while (history.size() > MAX_HISTORY) {
            history.remove(MAX_HISTORY);
        }
        // apply writes to disk in the background, but later reads through prefs see the new value
        // at once.
        prefs.edit().putString("words", TextUtils.join("\n", history)).apply();
        listener.onSearchSubmit(keyword);
    }

    private List<String> history() {
        String words = prefs.getString("words", "");
        // An empty stored string means no history, since splitting it would give one empty word.
        // The copy into an ArrayList is needed because Arrays.asList is fixed-size and submit
        // removes and inserts.
        return words.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(words.split("\n")));
    }

    public void loadHistoryAndHotWords() {
        // The history shows at once from preferences. The hot words appear when the request
        // answers, and a failure leaves that panel as it was.
        showHistoryView();
        CTMediaCloudRequest.getInstance().request("search", "hotwords", String[].class,
                new CmsSubscriber<String[]>(getContext()) {
                    @Override
                    public void onSuccess(String[] words) {
                        fill(hotWords, Arrays.asList(words));
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    private void fill(LinearLayout panel, List<String> words) {
        panel.removeAllViews();
        for (final String word : words) {
            TextView view = new TextView(getContext());
            view.setText(word);
            view.setPadding(0, 12, 0, 12);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is set to the tapped word before submitting, so the box matches what
                    // was searched.
                    keywordView.setText(word);
                    submit(word);
                }
            });
            panel.addView(view);
        }
    }

    public void showHistoryView() {
        // Reads preferences again, so words submitted since the last call appear.
        fill(historyWords, history());
        historyPanel.setVisibility(VISIBLE);
        emptyTip.setVisibility(GONE);
    }

    public void showEmptyTip() {
        emptyTip.setVisibility(VISIBLE);
    }

    /** A search is under way: the history gives way to the results; the button waits. */
    public void onSearchStart() {
        // Hiding the history also changes what a cancel tap reports, until showHistoryView shows
        // it again.
        historyPanel.setVisibility(GONE);
        emptyTip.setVisibility(GONE);
        searchButton.setEnabled(false);
    }

    public void onSearchComplete() {
        searchButton.setEnabled(true);
    }
}
