/*
 * Shows the outcome of a payment attempt posted with what 1. PayResult parses the raw result
 * string. A success status toasts and leaves the screen, 8000 reports that the result is still
 * being confirmed, and any other status reports failure. Other message codes are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalritia.sound.domain.PayResult;

class ShowGoodsPayHandler extends Handler {
	final ShowGoodsSubmitActivity activity;

	ShowGoodsPayHandler(ShowGoodsSubmitActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity.activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.onBackPressed();
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(activity.activity, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		default:
			break;
		}
	}
};
