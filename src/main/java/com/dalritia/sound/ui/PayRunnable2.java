/*
 * Runs an Alipay PayTask for a RaiseGoodsSubmitActivity on whatever thread executes it, using that
 * activity's context and payHandler.
 */
package com.dalritia.sound.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * PayTask.pay blocks until the payment finishes, so it runs off the UI thread. The result is
 * posted back as what 1.
 */
class PayRunnable2 implements Runnable {
	
	/**
	 * Its context and payHandler must already be set when run starts.
	 */
	final RaiseGoodsSubmitActivity activity;
	
	private final String payInfo;
	
	PayRunnable2(RaiseGoodsSubmitActivity activity,String payInfo){
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask对象
		PayTask alipay = new PayTask(activity.context);
		// 调用支付接口，获取支付结果 
		String result = alipay.pay(payInfo, true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		// sendMessage queues the raw result on payHandler's looper, so the activity handles it on
		// that handler's thread.
		activity.payHandler.sendMessage(msg);
	}

}
