/*
 * Routes a raise page reply to the activity and steps page back by one on codes 1000 and 1001. For
 * every code it hides the progress bar and ends the raise list refresh.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MineRaiseHandler extends Handler
{
   final MineRaiseActivity activity;
   
   MineRaiseHandler(MineRaiseActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 200 :
            activity.handleMessage(msg);
            
            break;
         case 1000 :
            // A failed page 3, for example, leaves page at 2.
            activity.page--;
            activity.showRequestError();
            break;
         case 1001 :
            activity.page--;
            activity.showRequestError();
            break;
      }
      
      activity.progressBar.setVisibility(View.GONE);
      activity.raiseListView.onRefreshComplete();
   }
}
