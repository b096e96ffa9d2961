/*
 * Connects the RongIM client with the token and profile stored in preferences. Missing keys give
 * "" or uid 0, and the portrait path is appended to a fixed base address.
 */
package com.dalritia.sound.common;

import io.rong.imkit.RongIM;

public class RongCloudHelper {

	public static void disconnect() {
		RongIM.getInstance().disconnect();
	}

	public static void connect(PreferenceHelper pref) {
		String rongCloudToken = pref.getStringOrEmpty("rong_cloud_token");
		int uid = pref.getInt("uid");
		String nickName = pref.getStringOrEmpty("nick_name");
		String portraitUri = "http://api.upload-host.example/upload"
				+ pref.getStringOrEmpty("portraitUri");

		RongIM.connect(rongCloudToken, new RongConnectCallback(uid, nickName, portraitUri));
	}
}
