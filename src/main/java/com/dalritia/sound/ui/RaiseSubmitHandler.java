/*
 * Forwards replies for the payment screen: 200 goes to handlePayResponse, 1000 and 1001 both show
 * the request error, and other codes are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 众筹付款界面Handler
 * 
 */
class RaiseSubmitHandler extends Handler {
	final RaiseSubmitActivity activity;

	RaiseSubmitHandler(RaiseSubmitActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 200:
			// 请求返回
			this.activity.handlePayResponse(message);
			return;
		case 1000:
			this.activity.showRequestError();
			return;
		case 1001:
			this.activity.showRequestError();
		}
	}
}
