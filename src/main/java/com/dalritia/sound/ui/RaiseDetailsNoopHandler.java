/*
 * Handler whose switch has only a default branch, so every message it receives is dropped without
 * effect.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class RaiseDetailsNoopHandler extends Handler {

	final RaiseDetailsActivity activity;

	RaiseDetailsNoopHandler(RaiseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		default:
			break;
		}
	}

}
