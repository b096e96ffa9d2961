/*
 * Click handler for one history entry; it fills the search box with the entry's trimmed text and
 * puts the cursor at its end.
 */
package com.dalritia.sound.ui;

import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {
    private final String text;
    private final SearchActivity activity;

    SearchHistoryClickListener(SearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are dropped, so "  jazz " becomes "jazz".
        activity.searchEdit.setText(text.trim());
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
    }
}
