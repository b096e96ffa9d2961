/*
 * Handles the three choices in the circle notification popup. The popup is dismissed first, then
 * the chosen button sets the group conversation's notification status through the RongIM client.
 * Each button gets its own callback, which shows the matching toast.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class CircleSettingClickListener implements View.OnClickListener
{
   final MineCircleSettingActivity activity;

   CircleSettingClickListener(MineCircleSettingActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.dimPopup.dismiss();
      // Any id other than these three only dismisses the popup.
      switch (v.getId())
      {
         case R.id.one :
            // The circle id is turned into a string by concatenation, because the client takes the
            // group target as a string.
            RongIM.getInstance()
                  .getRongIMClient()
                  .setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                        activity.circleId + "",
                        Conversation.ConversationNotificationStatus.NOTIFY,
                        new CircleRemindCallback(this));
            break;
         // Buttons two and three both request DO_NOT_DISTURB; they differ only in their callback,
         // and so in the toast shown.
         case R.id.two :
            RongIM.getInstance()
                  .getRongIMClient()
                  .setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                        activity.circleId + "",
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                        new CircleShutdownCallback(this));
            break;
         case R.id.three :
            RongIM.getInstance()
                  .getRongIMClient()
                  .setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                        activity.circleId + "",
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                        new CircleShieldCallback(this));
            break;
      }
   }
}
