/*
 * Delivers the outcome of one request made for one user to its owner adapter. Code 200 forwards
 * the message and the user to handleFollowResult, codes 1000 and 1001 show a network error toast,
 * and other codes are ignored.
 */
package com.dalritia.sound.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.UserBean;

class ResultHandler extends Handler {

	final FansAdapter2 owner;
	final UserBean user;

	ResultHandler(FansAdapter2 owner, UserBean user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			owner.handleFollowResult(msg, user);
			break;
		case 1000:
			ToastUtil.showShortToast(owner.context, R.string.net_error);
			break;
		case 1001:
			ToastUtil.showShortToast(owner.context, R.string.net_error);
			break;
		}
	}
}
