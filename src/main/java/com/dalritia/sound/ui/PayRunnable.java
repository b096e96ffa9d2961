/*
 * Runs an Alipay payment for the given order string and posts the result string to the activity's
 * responseHandler with what set to 1.
 */
package com.dalritia.sound.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable
{
   private final String orderInfo;
   final GoldDetailsActivity activity;
   
   PayRunnable(GoldDetailsActivity activity, String orderInfo)
   {
      this.activity = activity;
      this.orderInfo = orderInfo;
   }

   @Override
   public void run()
   {
      // Alipay task
      PayTask payTask = new PayTask(activity.self);
      // Get the pay result
      String result = payTask.pay(orderInfo, true);
      
      // pay blocks until the payment flow ends, so run must be called off the main thread.
      Message msg = new Message();
      msg.what = 1;
      msg.obj = result;
      activity.responseHandler.sendMessage(msg);
   }
}
