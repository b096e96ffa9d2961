/*
 * Runs after the detail text is laid out and hides the show-more link when the text has fewer than
 * three lines.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class OrderDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RaiseOrderDetailsActivity activity;

    OrderDetailsLayoutListener(RaiseOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
	public void onGlobalLayout() {
        // Removed first so that later layout passes do not run this again; the line count is only
        // known once layout has happened.
        this.activity.detailText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (this.activity.detailText.getLineCount() < 3) {
            this.activity.showMoreText.setVisibility(View.GONE);
        }
    }

   
}
