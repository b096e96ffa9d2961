/*
 * Gson type token that keeps RequestResultBean<String>, the reply shape the publish-topic handler
 * parses.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class CircleSendTalkThemeTypeToken extends
		TypeToken<RequestResultBean<String>> {

	final CircleSendTalkThemeHandler handler;

	CircleSendTalkThemeTypeToken(CircleSendTalkThemeHandler handler) {
		this.handler = handler;
	}
}
