/*
 * Captures RequestResultBean<Object> so Gson can parse a disband reply whose data part is untyped.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class DisbandResultTypeToken extends
		TypeToken<RequestResultBean<Object>> {
	final CircleDisbandHandler handler;

	DisbandResultTypeToken(CircleDisbandHandler handler) {
		this.handler = handler;
	}
}
