/*
 * Gives Gson the full generic type of an address list reply, which a plain class literal would
 * lose.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.UserPostAddressBean;

class AddressListTypeToken extends TypeToken<RequestResultListBean<UserPostAddressBean>>
{
   final MineAddressListActivity activity;

   AddressListTypeToken(MineAddressListActivity activity)
   {
      this.activity = activity;
   }
}
