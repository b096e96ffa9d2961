/*
 * Captures RequestResultListBean<TopicTagBean> as a Gson type, so the topic tag JSON parses into
 * typed entries.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.TopicTagBean;

class SayMusicSearchTopicTagsType extends TypeToken<RequestResultListBean<TopicTagBean>> {
}
