/*
 * Runs once after the description text is laid out and hides the more button when the text has
 * fewer than 3 lines. For example, 2 lines hide it and 3 lines keep it.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class ShowDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ShowDetailsActivity activity;

    ShowDetailsLayoutListener(ShowDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so later layout passes don't run it again.
        activity.contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int lineCount = activity.contentText.getLineCount();
        if (lineCount < 3) {
            activity.moreButton.setVisibility(View.GONE);
        }
    }
}
