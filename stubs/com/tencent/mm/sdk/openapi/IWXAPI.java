// Stand-in for the WeChat API handle.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean isWXAppInstalled();

	boolean sendReq(PayReq request);
}
