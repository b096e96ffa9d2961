/*
 * Captures RequestResultBean<MusicDetailCommentBean> as a runtime Type so Gson parses the new
 * comment in the data field.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MusicDetailCommentBean;
import com.dalritia.sound.domain.RequestResultBean;

class ReplyCommentTypeToken extends
		TypeToken<RequestResultBean<MusicDetailCommentBean>> {
	final ReplyCommentHandler handler;

	ReplyCommentTypeToken(ReplyCommentHandler handler) {
		this.handler = handler;
	}
}
