/*
 * Gson type token; subclassing keeps the full RequestResultBean<CircleTopicCommentBean> type, so
 * fromJson can parse the reply to a submitted comment.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleTopicCommentBean;
import com.dalritia.sound.domain.RequestResultBean;

class CircleCommentTypeToken extends
		TypeToken<RequestResultBean<CircleTopicCommentBean>> {

	final CircleTopicDetailHandler handler;

	CircleCommentTypeToken(CircleTopicDetailHandler handler) {
		this.handler = handler;
	}
}
