/*
 * Subclass of Gson's TypeToken that keeps the full generic type, so getType() can parse a
 * single-result reply holding one posted comment bean.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MusicDetailCommentBean;
import com.dalritia.sound.domain.RequestResultBean;

class MusicDetailCommentResultType extends
		TypeToken<RequestResultBean<MusicDetailCommentBean>> {

	final MusicDetailHandler handler;

	MusicDetailCommentResultType(MusicDetailHandler handler) {
		this.handler = handler;
	}

}
