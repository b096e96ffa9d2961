/*
 * Handles the registration reply. On status 0 the returned user is saved as the session, LOGIN is
 * posted on the app bus, the chat client connects from the stored preferences, and the screen
 * closes. Other statuses toast the server's error message, and 1000 or 1001 toast the network
 * error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.RongCloudHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.UserSessionHelper;

class RegisterUserHandler extends Handler {
	final RegisterActivity activity;

	RegisterUserHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 200:// 注册返回结果
			String response = message.obj.toString();
			RequestResultBean resultBean = this.activity.gson
					.fromJson(response, new RegisterUserTypeToken(this).getType());
			if (resultBean.getStatus() == 0) {
				// The session is saved before posting LOGIN and connecting RongCloud, because
				// the connect call is given that session.
				UserSessionHelper.saveUserSession(
						(UserBean) resultBean.getData(),
						this.activity.preferences);
				SoundApplication.bus.post(Marker.LOGIN);
				RongCloudHelper.connect(this.activity.preferences);
				this.activity.onBackPressed();
				return;
			}

			ToastUtil.showLongToast(this.activity.self,
					resultBean.getErrmsg());

			return;
		case 1000:
			ToastUtil.showLongToast(this.activity.self, R.string.net_error);
			return;
		case 1001:
			ToastUtil.showLongToast(this.activity.self, R.string.net_error);
		}
	}
}
