/*
 * Captures RequestResultBean<CircleAlbumBean> as a Gson type, so album detail JSON keeps its
 * generic payload type.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleAlbumBean;
import com.dalritia.sound.domain.RequestResultBean;

class CircleAlbumDetailBeanType extends TypeToken<RequestResultBean<CircleAlbumBean>> {
}
