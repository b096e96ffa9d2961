/*
 * Applies a circle activity page reply to the activity's list. Code 200 parses the JSON body and
 * appends the page when loadingMore is set, or replaces the list otherwise. Codes 1000 and 1001
 * step the page counter back and show an error, and code 2 starts a fresh load with loadingMore
 * cleared. Every message ends by stopping the pull-to-refresh indicator.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.List;

class CircleActivityHandler extends Handler
{
   final CircleActivityActivity activity;

   CircleActivityHandler(CircleActivityActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch (msg.what)
      {

         case 200 :
         {
            String response = (String)msg.obj;
            RequestResultListBean result = activity.gson.fromJson(response, new CircleActivityListType(this).getType());
            if (result.getStatus() == 0)
            {
               List pageActivities = result.getData();
               // An empty or missing page shows a no-data toast and keeps the current list; the
               // break still reaches onRefreshComplete.
               if (pageActivities == null || pageActivities.size() == 0)
               {
                  ToastUtil.showShortToast(activity, R.string.data_no);
                  break;
               }
               if (activity.loadingMore)
               {
                  activity.activities.addAll(pageActivities);
                  activity.adapter.setItems(activity.activities);
               }
               else
               {
                  activity.activities = pageActivities;
                  activity.adapter.setItems(activity.activities);
               }
            }
            else
            {
               activity.showRequestError();
            }
            break;
         }
         case 1000 :
            // The counter only drops above 1, so a failed first page keeps page at 1; a failed
            // page 3 leaves page 2.
            if (activity.page > 1) activity.page--;
            activity.showRequestError();
            break;
         case 1001 :
            if (activity.page > 1) activity.page--;
            activity.showRequestError();
            break;
         case 2 :
            activity.loadingMore = false;
            activity.loadActivities();
            break;
      }

      activity.listView.onRefreshComplete();
   }
}
