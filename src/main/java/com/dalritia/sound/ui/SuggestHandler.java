/*
 * Confirms a sent suggestion. A 200 reply thanks the user and goes back, and any other code is
 * silently ignored, leaving the screen open.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;

class SuggestHandler extends Handler {
	final SuggestActivity activity;

	SuggestHandler(SuggestActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			ToastUtil.showShortToast(activity.activity, R.string.contact_thanks);
			activity.onBackPressed();
			break;

		default:
			break;
		}
	}
}
