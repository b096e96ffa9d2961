/*
 * Captures RequestResultBean<CircleBean> in a subclass, so getType() gives Gson the full generic
 * type of a circle detail reply.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultBean;

class CircleResultTypeToken extends
		TypeToken<RequestResultBean<CircleBean>> {
	final CircleDetailHandler handler;

	CircleResultTypeToken(CircleDetailHandler handler) {
		this.handler = handler;
	}
}
