/*
 * Gson type token that keeps the full RequestResultListBean<CircleTopicBean> type for parsing a
 * page of topics.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleTopicBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleTalkThemeListTypeToken extends
		TypeToken<RequestResultListBean<CircleTopicBean>> {

	final CircleTalkThemeListHandler handler;

	CircleTalkThemeListTypeToken(CircleTalkThemeListHandler handler) {
		this.handler = handler;
	}
}
