/*
 * Leaves the guide for the main screen. Calling finish() after starting MainActivity takes the
 * guide off the back stack, so Back does not return to it.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;

class WelcomeGuideClickListener implements View.OnClickListener {
	final WelcomeGuideActivity activity;

	WelcomeGuideClickListener(WelcomeGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.self, MainActivity.class);
		activity.startActivityWithTransition(intent);

		activity.finish();
	}
}
