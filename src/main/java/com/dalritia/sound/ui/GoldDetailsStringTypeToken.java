/*
 * Gson type token for RequestResultBean<String>, so the reply's data parses as a String.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class GoldDetailsStringTypeToken extends
        TypeToken<RequestResultBean<String>> {
    final GoldDetailsActivity activity;
    GoldDetailsStringTypeToken(GoldDetailsActivity activity) {
        this.activity = activity;
    }
}
