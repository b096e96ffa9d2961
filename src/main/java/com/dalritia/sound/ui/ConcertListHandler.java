/*
 * Routes concert list replies. Code 200 hands the whole message to the activity's handleResult;
 * the two error codes step page back by one without a floor and show the error. Every message
 * hides the progress bar and ends the refresh.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConcertListHandler extends Handler {

	final ConcertListActivity activity;
	
	ConcertListHandler(ConcertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			activity.handleResult(message);
			break;
		case 1000:
			activity.page--;
			activity.showRequestError();
			break;
		case 1001:
			activity.page--;
			activity.showRequestError();
			break;
		default:
			break;
		}
		activity.progressBar.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
	}
}
