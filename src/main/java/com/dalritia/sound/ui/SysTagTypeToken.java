/*
 * Captures RequestResultListBean<SysTagBean> as a runtime Type so Gson fills the data list with
 * SysTagBean items.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.SysTagBean;

class SysTagTypeToken extends TypeToken<RequestResultListBean<SysTagBean>> {
    final SayMusicTagHandler handler;

    SysTagTypeToken(SayMusicTagHandler handler) {
        this.handler = handler;
    }
}
