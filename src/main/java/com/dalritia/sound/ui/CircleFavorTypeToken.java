/*
 * Gson type token for RequestResultBean<Object>, used by the favor toggle, which reads only the
 * reply's status.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class CircleFavorTypeToken extends
		TypeToken<RequestResultBean<Object>> {

	final CircleTopicDetailHandler handler;

	CircleFavorTypeToken(CircleTopicDetailHandler handler) {
		this.handler = handler;
	}
}
