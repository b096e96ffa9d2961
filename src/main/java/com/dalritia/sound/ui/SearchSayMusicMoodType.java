/*
 * Captures RequestResultListBean<MoodBean> as a Gson type, so mood search JSON parses into typed
 * entries.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

class SearchSayMusicMoodType extends TypeToken<RequestResultListBean<MoodBean>> {
}
