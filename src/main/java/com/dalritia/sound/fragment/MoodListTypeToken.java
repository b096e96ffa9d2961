/*
 * Subclasses Gson's TypeToken so getType() keeps the full generic type
 * RequestResultListBean<MoodBean>, letting Gson build MoodBean elements instead of generic maps.
 */
package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

class MoodListTypeToken extends TypeToken<RequestResultListBean<MoodBean>> {
    final NewFragmentHandler handler;
    MoodListTypeToken(NewFragmentHandler handler) {
        this.handler=handler;
    }
}
