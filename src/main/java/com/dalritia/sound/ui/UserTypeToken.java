/*
 * Supplies Gson the generic type of the re-login reply, whose UserBean is then saved as the
 * session.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;

class UserTypeToken extends TypeToken<RequestResultBean<UserBean>>
{
   final PasswordChangeHandler handler;

   UserTypeToken(PasswordChangeHandler handler)
   {
      this.handler = handler;
   }
}
