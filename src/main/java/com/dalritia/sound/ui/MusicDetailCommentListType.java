/*
 * Subclass of Gson's TypeToken that keeps the full generic type, so getType() can parse a list
 * reply of music detail comment beans.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MusicDetailCommentBean;
import com.dalritia.sound.domain.RequestResultListBean;

class MusicDetailCommentListType extends
		TypeToken<RequestResultListBean<MusicDetailCommentBean>> {

	final MusicDetailHandler handler;

	MusicDetailCommentListType(MusicDetailHandler handler) {
		this.handler = handler;
	}

}
