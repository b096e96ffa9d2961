/*
 * Makes the payment call for the given order string and posts the returned result string to the
 * activity's submitHandler as message 1.
 */
package com.dalritia.sound.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable3 implements Runnable {
	final RaiseSubmitActivity activity;
	private final String payOrder;

	PayRunnable3(RaiseSubmitActivity activity,
			String payOrder) {
		this.activity = activity;
		this.payOrder = payOrder;
	}

	// 启动
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask payTask = new PayTask(this.activity.self);
		// 调用支付接口，获取支付结果
		String str = payTask.pay(this.payOrder, true);
		// The result goes through a Handler, so it is processed on that handler's thread rather
		// than the one running run().
		Message message = new Message();
		message.what = 1;
		message.obj = str;
		this.activity.submitHandler.sendMessage(message);
	}
}
