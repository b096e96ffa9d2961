/*
 * Supplies Gson the generic type of the first password step reply, whose data is a String.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class ModifyPasswordTypeToken extends TypeToken<RequestResultBean<String>>
{
   final ModifyPasswordHandler handler;

   ModifyPasswordTypeToken(ModifyPasswordHandler handler)
   {
      this.handler = handler;
   }
}
