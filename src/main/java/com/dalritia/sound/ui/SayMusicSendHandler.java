/*
 * Handles the server reply to posting a say-music entry. Only what 200 is acted on: the body in
 * obj is parsed as a RequestResultBean<String>, and its status picks the outcome. Every other
 * code, network failures included, reaches no case, so this handler neither hides loading nor
 * shows a toast for them.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

class SayMusicSendHandler extends Handler {
    private final SayMusicSendActivity activity;
    SayMusicSendHandler(SayMusicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // toString is used instead of a cast, so any object in obj is accepted; a null obj
                // throws a NullPointerException here.
                String response = msg.obj.toString();
                RequestResultBean<String> bean = activity.gson.fromJson(response,
                        new SayMusicSendStringType().getType());
                // Only status 0 shows the success toast and posts REFRESH_MOODS on the bus for other
                // subscribers; any other shows the server's message. Both hide loading.
                if(bean.getStatus() == 0){
                    ToastUtil.showShortToast(activity, R.string.say_music_ok);
                    SoundApplication.bus.post(Marker.REFRESH_MOODS);
                    activity.hideLoading();
                } else {
                    activity.hideLoading();
                    ToastUtil.showShortToast(activity, bean.getErrmsg());
                }
                break;
        }
    }
}
