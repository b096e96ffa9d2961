/*
 * Captures RequestResultBean<GoldBean> as a Gson type so a gold detail reply parses with a typed
 * GoldBean.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.GoldBean;
import com.dalritia.sound.domain.RequestResultBean;

class GoldDetailsGoldTypeToken extends
        TypeToken<RequestResultBean<GoldBean>> {
    final GoldDetailsActivity activity;
    GoldDetailsGoldTypeToken(GoldDetailsActivity activity) {
        this.activity = activity;
    }
}
