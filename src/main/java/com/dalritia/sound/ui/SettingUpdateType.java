/*
 * Gson type for a RequestResultBean carrying an UpdateBean payload.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UpdateBean;

class SettingUpdateType extends TypeToken<RequestResultBean<UpdateBean>> {
}
