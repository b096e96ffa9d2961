package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

/**
 * Handles the first step of a password change. A status of 0 goes on to log in with the new password.
 */
class ModifyPasswordHandler extends Handler
{
   final ModifyPasswordActivity activity;

   ModifyPasswordHandler(ModifyPasswordActivity activity)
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
            String response = msg.obj.toString();
            RequestResultBean<String> result = activity.gson.fromJson(response, new ModifyPasswordTypeToken(this).getType());
            if (result.getStatus() == 0)
            {
               // The progress bar and disabled button are left as they are, since the login
               // request that follows is still in flight.
               activity.autoLogin();
            }
            else
            {
               // On failure the busy state is undone and the button made clickable, so the user
               // can try again.
               activity.progressBar.setVisibility(View.GONE);
               ToastUtil.showShortToast(activity.activity, result.getErrmsg());
               activity.submitButton.setText(R.string.pwSubmit);
               activity.submitButton.setClickable(true);
            }
            break;
         }
         // 1000 and 1001 restore the button in the same way. Other codes leave the screen busy.
         case 1000 :
            activity.progressBar.setVisibility(View.GONE);
            activity.submitButton.setText(R.string.pwSubmit);
            activity.submitButton.setClickable(true);
            activity.showRequestError();
            break;
         case 1001 :
            activity.progressBar.setVisibility(View.GONE);
            activity.submitButton.setText(R.string.pwSubmit);
            activity.submitButton.setClickable(true);
            activity.showRequestError();
            break;
      }
   }
}
