/*
 * Turns a payment result string sent as message 1 into a toast. PayResult splits the string.
 * Status 9000 shows success and leaves the screen through onBackPressed, 8000 reports the result
 * as still being confirmed, and any other status, null included, counts as failure.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalritia.sound.domain.PayResult;

class RaiseGoodsSubmitPayHandler extends Handler {

	final RaiseGoodsSubmitActivity activity;

	RaiseGoodsSubmitPayHandler(RaiseGoodsSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 支付宝支付结果
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getResult();

			String resultStatus = payResult.getResultStatus();

			// resultStatus 为“9000”代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity.context, "支付成功", Toast.LENGTH_SHORT).show();
				// Only the success path leaves the screen; pending and failed payments keep the
				// user on it.
				activity.onBackPressed();
			} else {
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity.context, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值判断为支付失败
					Toast.makeText(activity.context, "支付失败", Toast.LENGTH_SHORT)
							.show();

				}
			}
			break;

		default:
			break;
		}
	}
}
