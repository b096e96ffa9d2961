/*
 * Copies a logged-in user's fields into preferences under fixed keys and sets "login" to true. The
 * "cookie" saved here is the value ApiClient attaches to every request, and "uid", "portraitUri"
 * and the fan, follow and gold counts come straight from the UserBean.
 */
package com.dalritia.sound.net;

import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.domain.UserBean;

public class UserSessionHelper {
    public static void saveUserSession(UserBean userBean,PreferenceHelper preferenceHelper){
        preferenceHelper.putBoolean("login", true);
        preferenceHelper.putString("cookie", userBean.getCookie());
        preferenceHelper.putString("nick_name", userBean.getNickname());
        preferenceHelper.putString("Phone", userBean.getPhone());
        preferenceHelper.putString("", (userBean.getSex()==1)?"":"");
        preferenceHelper.putInt("", userBean.getSex());
        preferenceHelper.putInt("uid", userBean.getId());
        preferenceHelper.putString("portraitUri", userBean.getPortraitUri());
        preferenceHelper.putInt("fans_count", userBean.getFansCount());
        preferenceHelper.putInt("follow_count", userBean.getFollowCount());
        preferenceHelper.putInt("gold_count", userBean.getGold());
        preferenceHelper.putString("rong_cloud_token", userBean.getRongcloudToken());
    }
}
