/*
 * Connects the chat client through RongCloudHelper using the welcome screen's stored preferences,
 * on whatever thread runs it.
 */
package com.dalritia.sound.ui;

import com.dalritia.sound.common.RongCloudHelper;

class WelcomeInitTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeInitTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RongCloudHelper.connect(activity.preferences);
	}
}
