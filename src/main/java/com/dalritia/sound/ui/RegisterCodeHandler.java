/*
 * Handles the verification-code request on the register screen. A 200 reply with status 0 toasts
 * that the code was sent, and other statuses stay silent. Codes 1000 and 1001 show the network
 * error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

/**
 * 获取验证码Handler
 * 
 */
class RegisterCodeHandler extends Handler {
	final RegisterActivity activity;

	RegisterCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 200:// 获取验证码
			String response = message.obj.toString();
			// Parsed with the raw RequestResultBean class, since only the status is read.
			RequestResultBean resultBean = this.activity.gson
					.fromJson(response, RequestResultBean.class);
			if (resultBean.getStatus() == 0) {
				ToastUtil.showShortToast(this.activity.self,
						R.string.register_dentifyingcode);
				return;

			}
			return;
		case 1000:
			ToastUtil.showShortToast(this.activity.self, R.string.net_error);
			return;
		case 1001:
			ToastUtil.showShortToast(this.activity.self, R.string.net_error);
		}
	}
}
