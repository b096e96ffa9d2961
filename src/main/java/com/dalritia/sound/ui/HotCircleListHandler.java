/*
 * Turns a hot circle list reply into the activity's circles list. With loadMore set, a non-empty
 * page is appended; otherwise the page replaces the list, and a null page becomes an empty list.
 * onRefreshComplete runs after every message.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.ArrayList;

/**
 * Handles the hot circle list response. 200 carries the JSON body in obj; 1000 and 1001 both only
 * move a later page's counter back one and show the network error toast.
 */
class HotCircleListHandler extends Handler
{
   final HotCircleListActivity activity;

   HotCircleListHandler(HotCircleListActivity activity)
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
            RequestResultListBean<CircleBean> result = activity.gson.fromJson(response, new CircleListTypeToken(this).getType());

            // A non-zero status is dropped without any message.
            if (result.getStatus() == 0)
            {
               // The cast relies on Gson building an ArrayList for a List field, which is its
               // default.
               ArrayList<CircleBean> hotData = (ArrayList<CircleBean>)result.getData();
               if (activity.loadMore)
               {
                  // An empty extra page shows a no-data toast and keeps the list; the break still
                  // reaches onRefreshComplete.
                  if (hotData == null || hotData.size() == 0)
                  {
                     ToastUtil.showShortToast(activity, R.string.data_no);
                     break;
                  }
                  
                  activity.circles.addAll(hotData);

                  activity.adapter.setItems(activity.circles);
               }
               else
               {
                  // A refresh with no data clears the list instead of keeping stale entries, and
                  // the adapter never gets null.
                  activity.circles = hotData != null ? hotData : new ArrayList<CircleBean>();
                  activity.adapter.setItems(activity.circles);
               }
            }
            
            break;
         }
         case 1000 :
            if (activity.page > 1) activity.page--;
            ToastUtil.showShortToast(activity, R.string.net_error);
            break;
         case 1001 :
            if (activity.page > 1) activity.page--;
            ToastUtil.showShortToast(activity, R.string.net_error);
            break;
      }
      
      activity.listView.onRefreshComplete();
   }
}
