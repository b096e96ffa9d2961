/*
 * Supplies Gson the generic type of a login reply: a RequestResultBean wrapping a UserBean.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;

class LoginTypeToken extends TypeToken<RequestResultBean<UserBean>>
{
   final LoginHandler handler;

   LoginTypeToken(LoginHandler handler)
   {
      this.handler = handler;
   }
}
