package com.dalritia.sound.adapter;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

// Carries the generic result type for Gson deserialization
class JoinResultTypeToken extends TypeToken<RequestResultBean<Object>> {
	final CircleActivityHandler handler;

	/**
	 * Instances differ only in the handler argument. getType() comes from the superclass
	 * declaration.
	 */
	JoinResultTypeToken(CircleActivityHandler handler) {
		this.handler = handler;
	}
}
