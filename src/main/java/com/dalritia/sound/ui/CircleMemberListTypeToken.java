/*
 * Subclassing TypeToken keeps the generic argument in the class signature, where Gson can read it
 * at runtime despite erasure. The handler is only stored.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleMemberBean;
import com.dalritia.sound.domain.RequestResultListBean;

/**
 * Captures RequestResultListBean<CircleMemberBean> so Gson parses each member.
 */
class CircleMemberListTypeToken extends TypeToken<RequestResultListBean<CircleMemberBean>> {
	final CircleMemberHandler handler;

	CircleMemberListTypeToken(CircleMemberHandler handler) {
		this.handler = handler;
	}
}
