/*
 * Routes the save-address reply: code 200 passes the whole message to handleSaveResult, and 1000
 * or 1001 show the request error. Other codes are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class MineAddAddressHandler extends Handler
{
   final MineAddAddressActivity activity;

   MineAddAddressHandler(MineAddAddressActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 200 :
            activity.handleSaveResult(msg);
            break;
         case 1000 :
            activity.showRequestError();
            break;
         case 1001 :
            activity.showRequestError();
            break;
      }
   }
}
