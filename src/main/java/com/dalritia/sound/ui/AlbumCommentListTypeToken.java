/*
 * Captures the generic type RequestResultListBean<CircleAlbumCommentBean> in a subclass, so
 * getType() gives Gson the full type for parsing a comment list reply.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleAlbumCommentBean;
import com.dalritia.sound.domain.RequestResultListBean;

class AlbumCommentListTypeToken extends
		TypeToken<RequestResultListBean<CircleAlbumCommentBean>> {
	final CircleAlbumDetailHandler owner;

	AlbumCommentListTypeToken(CircleAlbumDetailHandler owner) {
		this.owner = owner;
	}
}
