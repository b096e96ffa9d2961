/*
 * Reports the outcome of the second popup choice: success shows the shutdown toast and any error
 * shows the edit-failure toast.
 */
package com.dalritia.sound.ui;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class CircleShutdownCallback extends RongIMClient.ResultCallback
{
   final CircleSettingClickListener owner;

   CircleShutdownCallback(CircleSettingClickListener owner)
   {
      this.owner = owner;
   }

   public void showShutdownToast(Conversation.ConversationNotificationStatus value)
   {
      ToastUtil.showShortToast(owner.activity, R.string.circle_message_shutdown);
   }

   @Override
   public void onError(RongIMClient.ErrorCode errorCode)
   {
      ToastUtil.showShortToast(owner.activity, R.string.circle_edit_err);
   }

   @Override
   public void onSuccess(Object result)
   {
      // The status is cast but not read, so the same toast shows whatever status comes back.
      showShutdownToast((Conversation.ConversationNotificationStatus)result);
   }
}
