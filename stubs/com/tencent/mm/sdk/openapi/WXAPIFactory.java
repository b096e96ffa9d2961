// Stand-in for the WeChat API factory (billing stand-in): no WeChat app is installed, so nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0;
			}

			@Override
			public boolean isWXAppInstalled() {
				// Always false here; WeChat's API checks the installed app.
				return false;
			}

			@Override
			public boolean sendReq(PayReq request) {
				return false;
			}
		};
	}
}
