/*
 * Click handler for one suggestion on the say-music search screen; it puts its fixed text into the
 * search box.
 */
package com.dalritia.sound.ui;

import android.view.View;

class SayMusicSearchSuggestClickListener implements View.OnClickListener {
    private final String text;
    private final SayMusicSearchActivity activity;

    SayMusicSearchSuggestClickListener(SayMusicSearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText(text);
        // The cursor moves to the end so typing continues after the suggestion rather than before
        // it.
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
    }
}
