/*
 * Keeps RequestResultListBean<MoodBean> as a runtime Type, so Gson can parse the followed-moods
 * response into MoodBean items.
 */
package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

class MineFollowTypeToken extends TypeToken<RequestResultListBean<MoodBean>>{
final MineFollowFragmentHandler handler;
MineFollowTypeToken(MineFollowFragmentHandler handler){
	this.handler=handler;
}
}
