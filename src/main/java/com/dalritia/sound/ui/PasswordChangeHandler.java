/*
 * Ends the password change flow once the follow-up login replies. On 200 the button text and
 * progress bar are reset first. Status 0 then shows a success toast, saves the returned user as
 * the session and closes the screen; any other status shows the server's text and makes the button
 * clickable again. Codes 1000 and 1001 also reset the button and show the request error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.UserSessionHelper;

/**
 * Handles the response to logging in again with the new password.
 */
class PasswordChangeHandler extends Handler
{
   final ModifyPasswordActivity activity;

   PasswordChangeHandler(ModifyPasswordActivity activity)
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
            // Resetting before parsing restores the text and progress bar whatever the status
            // turns out to be.
            activity.submitButton.setText(R.string.pwSubmit);
            activity.progressBar.setVisibility(View.GONE);
            String response = msg.obj.toString();
            RequestResultBean<UserBean> result = activity.gson.fromJson(response, new UserTypeToken(this).getType());
            if (result.getStatus() == 0)
            {
               ToastUtil.showShortToast(activity.activity, "修改成功");
               UserSessionHelper.saveUserSession(result.getData(), activity.preferences);
               // The button stays unclickable on success because the screen is closing.
               activity.finishWithTransition();
            }
            else
            {
               ToastUtil.showLongToast(activity.activity, result.getErrmsg());
               activity.submitButton.setClickable(true);
            }
            break;
         }
         case 1000 :
            activity.submitButton.setText(R.string.pwSubmit);
            activity.progressBar.setVisibility(View.GONE);
            activity.submitButton.setClickable(true);
            // Both failure codes end in the same state; they only run the same four steps in a
            // different order.
            activity.showRequestError();
            break;
         case 1001 :
            activity.showRequestError();
            activity.submitButton.setText(R.string.pwSubmit);
            activity.progressBar.setVisibility(View.GONE);
            activity.submitButton.setClickable(true);
            break;
      }
   }
}
