/*
 * Routes an order page reply to the activity and steps page back by one on codes 1000 and 1001.
 * For every code it hides the progress bar and ends the order list refresh.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MineOrderHandler extends Handler
{
   final MineOrderActivity activity;

   MineOrderHandler(MineOrderActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 200 :

            // The whole message is handed over; this handler reads nothing from it.
            activity.handleMessage(msg);

            break;
         case 1000 :
            activity.page--;
            activity.showRequestError();
            break;
         case 1001 :
            activity.page--;
            activity.showRequestError();
            break;
      }

      activity.progressBar.setVisibility(View.GONE);
      activity.orderListView.onRefreshComplete();
   }
}
