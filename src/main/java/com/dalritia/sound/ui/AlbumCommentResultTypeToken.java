/*
 * Captures RequestResultBean<CircleAlbumCommentBean> in a subclass, so getType() gives Gson the
 * full generic type for parsing a single comment reply.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleAlbumCommentBean;
import com.dalritia.sound.domain.RequestResultBean;

class AlbumCommentResultTypeToken extends
		TypeToken<RequestResultBean<CircleAlbumCommentBean>> {
	final CircleAlbumDetailHandler owner;

	AlbumCommentResultTypeToken(CircleAlbumDetailHandler owner) {
		this.owner = owner;
	}
}
