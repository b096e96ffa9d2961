/*
 * Forwards the order submit screen's network callbacks: a 200 reply goes to handlePayResponse,
 * 1000 and 1001 show the request error, and other codes are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class RaiseGoodsSubmitHandler extends Handler {

	final RaiseGoodsSubmitActivity activity;

	RaiseGoodsSubmitHandler(RaiseGoodsSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200: // request succeeded
			activity.handlePayResponse(msg);
			break;
		case 1000:
			activity.showRequestError();
			break;
		case 1001:
			activity.showRequestError();
			break;
		default:
			break;
		}
	}

}
