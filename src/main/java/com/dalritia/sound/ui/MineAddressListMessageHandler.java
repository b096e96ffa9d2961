/*
 * Routes the address delete reply: 200 passes the message to handleDeleteResult, and 1000 or 1001
 * show the request error. Other codes do nothing.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class  MineAddressListMessageHandler extends Handler
{
   final MineAddressListActivity activity;

   MineAddressListMessageHandler(MineAddressListActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 200 :
            activity.handleDeleteResult(msg);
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
