/*
 * Finishes a login request. Every message hides the progress bar and restores the button text,
 * then a 200 reply is parsed as a user. Status 0 saves the session, posts LOGIN on the app bus,
 * connects the chat client and closes the screen. Any other status shows the server's error text,
 * and codes 1000 and 1001 show the network error toast.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.RongCloudHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.UserSessionHelper;

class LoginHandler extends Handler
{
   final LoginActivity activity;

   LoginHandler(LoginActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
      // The UI is reset before the switch so it returns to idle on every branch, unknown codes
      // included.
      activity.progressBar.setVisibility(View.GONE);
      activity.loginButton.setText(R.string.login);
      switch (msg.what)
      {
         case 200 :
         {
            // toString is used instead of a cast, so obj only needs to be non-null.
            String response = msg.obj.toString();
            RequestResultBean<UserBean> user = activity.gson.fromJson(response, new LoginTypeToken(this).getType());
            if (user.getStatus() == 0)
            {
               // The session is stored before LOGIN is posted and the chat connection is
               // made, so both already see the new user.
               UserSessionHelper.saveUserSession(user.getData(), activity.preferences);
               SoundApplication.bus.post(Marker.LOGIN);
               RongCloudHelper.connect(activity.preferences);
               activity.finishWithTransition();
            }
            else
            {
               ToastUtil.showShortToast(activity.self, user.getErrmsg());
            }

            break;
         }
         case 1000 :
            ToastUtil.showShortToast(activity.self, R.string.net_error);
            break;
         case 1001 :
            ToastUtil.showShortToast(activity.self, R.string.net_error);
            break;
      }
   }
}
