/*
 * Receives the RongIM connect result. On success it registers the stored uid, nickname and avatar
 * as the current user and turns on attaching that user info to messages; errors are only logged.
 */
package com.dalritia.sound.common;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

class RongConnectCallback extends RongIMClient.ConnectCallback {

	private final int userId;
	private final String nickname;
	private final String avatarUrl;

	RongConnectCallback(int uid, String name, String url) {
		this.userId = uid;
		this.nickname = name;
		this.avatarUrl = url;
	}

	/**
	 * The UserInfo id is the constructor's uid as text, so 42 becomes "42".
	 */
	public void setCurrentUser(String id) {
		RongIM.getInstance().setCurrentUserInfo(
				new UserInfo(userId + "", nickname, Uri
						.parse(avatarUrl)));
		// 设置消息体内是否携带用户信息
		RongIM.getInstance().setMessageAttachedUserInfo(true);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		Logger.log("融云连接失败" + errorCode.getMessage());
	}

	@Override
	public void onSuccess(Object obj) {
		// The success result is cast to String, so a result of any other type throws
		// ClassCastException.
		setCurrentUser((String) obj);
	}

	@Override
	public void onTokenIncorrect() {
		Logger.log("融云连接失败，Token不正确");
	}
}
