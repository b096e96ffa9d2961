/*
 * Gson type token for RequestResultBean<Object>; the publish-activity handler reads only the
 * status from it.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class CircleSendActivityTypeToken extends
		TypeToken<RequestResultBean<Object>> {

	final CircleSendActivityHandler handler;
	
	CircleSendActivityTypeToken(CircleSendActivityHandler handler) {
		this.handler = handler;
	}
}
