/*
 * Captures RequestResultBean<Object> so Gson can parse a join or leave reply with untyped data.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class QuitResultTypeToken extends
		TypeToken<RequestResultBean<Object>> {
	final CircleQuitHandler handler;

	QuitResultTypeToken(CircleQuitHandler handler) {
		this.handler = handler;
	}
}
