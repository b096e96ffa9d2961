/*
 * Keeps RequestResultListBean<MoodBean> as a runtime Type, so Gson can parse the released-moods
 * response into MoodBean items.
 */
package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

class MineReleaseTypeToken extends TypeToken<RequestResultListBean<MoodBean>>{
final MineReleaseFragmentHandler handler;
MineReleaseTypeToken(MineReleaseFragmentHandler handler){
	this.handler=handler;
}
}
