/*
 * Gson type token; subclassing keeps the full RequestResultListBean<CircleTopicCommentBean> type,
 * so getType() lets fromJson build a page of comments.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleTopicCommentBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleCommentListTypeToken extends
		TypeToken<RequestResultListBean<CircleTopicCommentBean>> {

	final CircleTopicDetailHandler handler;

	CircleCommentListTypeToken(CircleTopicDetailHandler handler) {
		this.handler = handler;
	}
}
