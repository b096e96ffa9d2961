/*
 * Routes the address list load reply: 200 passes the message to handleLoadResult, and 1000 or 1001
 * show the request error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MineAddressListLoadingHandler extends Handler
{
   final MineAddressListActivity activity;
   
   MineAddressListLoadingHandler(MineAddressListActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 200 :
            activity.handleLoadResult(msg);
            break;
         case 1000 :
            // The progress bar is hidden here only for failures; on 200 this handler leaves it
            // alone.
            activity.progressBar.setVisibility(View.GONE);
            activity.showRequestError();
            break;
         case 1001 :
            activity.progressBar.setVisibility(View.GONE);
            activity.showRequestError();
            break;
      }
   }
}
