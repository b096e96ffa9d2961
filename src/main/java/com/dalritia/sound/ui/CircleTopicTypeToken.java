/*
 * Gson type token that keeps the full RequestResultBean<CircleTopicBean> type for parsing a single
 * topic's detail.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleTopicBean;
import com.dalritia.sound.domain.RequestResultBean;

class CircleTopicTypeToken extends
		TypeToken<RequestResultBean<CircleTopicBean>> {

	final CircleTopicDetailHandler handler;

	CircleTopicTypeToken(CircleTopicDetailHandler handler) {
		this.handler = handler;
	}
}
