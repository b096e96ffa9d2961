/*
 * Shows the outcome of a payment: message 1 carries the raw result string, which PayResult parses
 * for a status code.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalritia.sound.domain.PayResult;

/*
 * 支付宝Handler
 */
class PayResultHandler extends Handler {
	final RaiseSubmitActivity activity;

	PayResultHandler(RaiseSubmitActivity activity) {
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1:
			// 支付结果
			PayResult payResult = new PayResult(
					(String) message.obj);
			payResult.getResult();
			String str = payResult.getResultStatus();
			// Status "9000" toasts success and leaves the screen, and "8000" only toasts that the
			// result is being confirmed. Any other status, null included, toasts failure.
			if (TextUtils.equals(str, "9000")) {
				Toast.makeText(this.activity.self, "支付成功", Toast.LENGTH_SHORT).show();
				this.activity.onBackPressed();
				return;
			}
			if (TextUtils.equals(str, "8000")) {
				Toast.makeText(this.activity.self, "支付结果确认中", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Toast.makeText(this.activity.self, "支付失败", Toast.LENGTH_SHORT).show();

		}
	}
}
