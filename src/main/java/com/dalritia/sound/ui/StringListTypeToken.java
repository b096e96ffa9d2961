/*
 * Subclassing TypeToken keeps the String type argument of RequestResultListBean available at run
 * time, so Gson can use the full generic type.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultListBean;

/**
 * Captures RequestResultListBean<String>; only the status of a member removal is read.
 */
class StringListTypeToken extends TypeToken<RequestResultListBean<String>> {
	final CircleMemberHandler handler;

	StringListTypeToken(CircleMemberHandler handler) {
		this.handler = handler;
	}
}
