/*
 * Supplies Gson the generic type of a circle list reply, so items come back typed as CircleBean.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleListTypeToken extends TypeToken<RequestResultListBean<CircleBean>>
{
   final HotCircleListHandler handler;

   CircleListTypeToken(HotCircleListHandler handler)
   {
      this.handler = handler;
   }
}
