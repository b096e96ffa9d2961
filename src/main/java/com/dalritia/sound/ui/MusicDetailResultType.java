/*
 * Subclass of Gson's TypeToken that keeps the generic type, so getType() can parse a music detail
 * reply.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MusicDetailBean;
import com.dalritia.sound.domain.RequestResultBean;

class MusicDetailResultType extends
		TypeToken<RequestResultBean<MusicDetailBean>> {

	final MusicDetailHandler handler;

	MusicDetailResultType(MusicDetailHandler handler) {
		this.handler = handler;
	}

}
