/*
 * Keeps RequestResultListBean<MoodBean> as a runtime Type, so Gson can parse the say-music list
 * into MoodBean items.
 */
package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

class UserSayMusicMoodTypeToken extends TypeToken<RequestResultListBean<MoodBean>>{
final UserSayMusicFragment fragment;
UserSayMusicMoodTypeToken(UserSayMusicFragment fragment){
	this.fragment=fragment;
}
}
