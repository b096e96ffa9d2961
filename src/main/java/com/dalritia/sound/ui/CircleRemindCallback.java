/*
 * Reports the outcome of setting a group to NOTIFY: success shows the remind toast and any error
 * shows the edit-failure toast.
 */
package com.dalritia.sound.ui;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class CircleRemindCallback extends RongIMClient.ResultCallback
{
   final CircleSettingClickListener owner;

   CircleRemindCallback(CircleSettingClickListener owner)
   {
      this.owner = owner;
   }

   public void showRemindToast(Conversation.ConversationNotificationStatus value)
   {
      ToastUtil.showShortToast(owner.activity, R.string.circle_message_remind);
   }

   @Override
   public void onError(RongIMClient.ErrorCode errorCode)
   {
      ToastUtil.showShortToast(owner.activity, R.string.circle_edit_err);
   }

   @Override
   public void onSuccess(Object result)
   {
      // The status is cast but the toast ignores it, so the message is the same whatever status
      // comes back.
      showRemindToast((Conversation.ConversationNotificationStatus)result);
   }
}
