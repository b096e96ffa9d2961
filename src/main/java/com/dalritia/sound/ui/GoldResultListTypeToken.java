/*
 * Captures RequestResultListBean<GoldBean> as a Gson type so GoldActivity can parse a list reply
 * with typed GoldBean items.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.GoldBean;
import com.dalritia.sound.domain.RequestResultListBean;

class GoldResultListTypeToken extends TypeToken<RequestResultListBean<GoldBean>> {
    final GoldActivity activity;
    GoldResultListTypeToken(GoldActivity activity) {
        this.activity = activity;
    }
}
