/*
 * Handles the submit reply for the register or password form. It first restores the button label
 * and hides the progress bar. A 200 reply with status 0 then logs in, other statuses toast the
 * server's errmsg, and 1000 or 1001 show the network error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

class RegisterResultHandler extends Handler {
	final RegisterActivity activity;

	RegisterResultHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void handleMessage(Message message) {

		// The label is reset before the switch, so it is restored for every message code, unknown
		// ones included.
		if (this.activity.isRegister) {
			this.activity.registerBtn.setText(R.string.register);
		} else {
			this.activity.registerBtn.setText(R.string.pwSubmit);
		}

		this.activity.progressBar.setVisibility(View.GONE);

		switch (message.what) {
		default:
			return;
		case 200:

			String response = message.obj.toString();
			RequestResultBean resultBean = new Gson()
					.fromJson(response, RequestResultBean.class);
			if (resultBean.getStatus() == 0) {
				this.activity.login();
				return;
			}
			ToastUtil.showShortToast(this.activity.self,
					resultBean.getErrmsg());
			return;
		case 1000:
			ToastUtil.showShortToast(this.activity.self, R.string.net_error);
			return;
		case 1001:
			ToastUtil.showShortToast(this.activity.self, R.string.net_error);
		}
	}
}
