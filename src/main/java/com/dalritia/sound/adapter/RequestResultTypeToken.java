/*
 * Captures the generic type RequestResultBean<Object> in a subclass, so CircleJoinHandler can pass
 * getType() to Gson.
 */
package com.dalritia.sound.adapter;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class RequestResultTypeToken extends TypeToken<RequestResultBean<Object>> {
	final CircleJoinHandler handler;
	RequestResultTypeToken(CircleJoinHandler handler) {
		this.handler = handler;
	}
}
