/*
 * Captures RequestResultListBean<SayMusicSearchBean> as a Gson type, so search result JSON parses
 * into a typed list.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.SayMusicSearchBean;

class SayMusicSearchResultBeanType extends TypeToken<RequestResultListBean<SayMusicSearchBean>>{
}
