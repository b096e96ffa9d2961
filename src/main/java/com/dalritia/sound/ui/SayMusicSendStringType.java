/*
 * Gson type for a RequestResultBean whose data is a plain String.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class SayMusicSendStringType extends TypeToken<RequestResultBean<String>> {
}
