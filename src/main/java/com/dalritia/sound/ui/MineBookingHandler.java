/*
 * Routes a booking page reply to the activity. For every code it then hides the progress bar and
 * ends the refresh.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MineBookingHandler extends Handler
{
   final MineBookingActivity activity;

   MineBookingHandler(MineBookingActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 200 :
            activity.handleResult(msg);
            break;
         case 1000 :
         case 1001 :
            // A failure steps the page counter back by one, for example from 2 to 1.
            activity.page--;
            activity.showRequestError();
            break;
      }

      activity.progressBar.setVisibility(View.GONE);
      activity.listView.onRefreshComplete();
   }
}
