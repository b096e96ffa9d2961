/*
 * One-shot layout listener: after the detail text's first layout it unregisters itself, then hides
 * the show-more control when the text takes fewer than three lines.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class RaiseDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RaiseDetailsActivity activity;
	RaiseDetailsLayoutListener(RaiseDetailsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.detailContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int lineCount = activity.detailContent.getLineCount();
		if (lineCount < 3) {
			activity.showMore.setVisibility(View.GONE);
		}
	}
}
