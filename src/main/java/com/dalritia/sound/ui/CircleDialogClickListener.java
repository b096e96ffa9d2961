package com.dalritia.sound.ui;

import android.content.DialogInterface;

import com.dalritia.sound.net.ApiClient;

/**
 * Sends a DELETE for the circle whichever button carries this listener. The response goes to
 * activity.disbandHandler.
 */
class CircleDialogClickListener implements DialogInterface.OnClickListener {
	final CircleDetailActivity activity;
		private final int circleId;

	CircleDialogClickListener(CircleDetailActivity activity, int circleId) {
		this.activity = activity;
		this.circleId = circleId;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		String url = String.format("http://api.app-server.example/circles/%d", circleId);
		ApiClient.delete(url,
				activity.disbandHandler);
	}

}
