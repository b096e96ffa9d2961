package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

/**
 * Captures the generic type RequestResultListBean<MoodBean>, so Gson can parse the hot list
 * response.
 */
class HotMoodTypeToken extends TypeToken<RequestResultListBean<MoodBean>> {
	final HotFragmentHandler handler;

	HotMoodTypeToken(HotFragmentHandler handler) {
		this.handler = handler;
	}
}
