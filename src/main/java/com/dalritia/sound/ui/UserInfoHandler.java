/*
 * Routes user info request results. A 200 message is passed whole to the activity for parsing, and
 * codes 1000 and 1001 both show a network error toast. Other codes are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;

class UserInfoHandler extends Handler {
	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.handleUserInfoResponse(msg);
			break;

		case 1000:
			ToastUtil.showShortToast(activity.context, R.string.net_error);
			break;

		case 1001:
			ToastUtil.showShortToast(activity.context, R.string.net_error);
			break;

		default:
			break;
		}
	}

}
