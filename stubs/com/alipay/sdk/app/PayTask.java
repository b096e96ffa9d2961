// Stand-in for Alipay's PayTask (billing stand-in): every payment answers unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String answer = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	// For tests only: the app never calls this.
	public static void setAnswer(String result) {
		answer = result;
	}

	/**
	 * Returns the set answer; Alipay's PayTask actually pays.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		return answer;
	}
}
