/*
 * Pays one order through PayTask inside run() and hands the raw result string back by posting it
 * as message 1 to the activity's resultHandler, so the screen reacts on that handler's thread.
 */
package com.dalritia.sound.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	final ShowGoodsSubmitActivity activity;
	private final String orderInfo;

	AlipayPayRunnable(ShowGoodsSubmitActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo, true);

		// what = 1 is the code the receiving handler uses to recognise a payment result.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.resultHandler.sendMessage(msg);
	}
}
