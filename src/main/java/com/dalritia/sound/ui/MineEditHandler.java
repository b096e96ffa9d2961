/*
 * Routes the profile edit reply: 200 goes to the activity, and 1000 or 1001 show the request
 * error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class MineEditHandler extends Handler
{
   final MineEditActivity activity;

   MineEditHandler(MineEditActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 200 :
            // This calls the activity's own handleMessage, not this Handler's, so there is no
            // recursion.
            activity.handleMessage(msg);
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
