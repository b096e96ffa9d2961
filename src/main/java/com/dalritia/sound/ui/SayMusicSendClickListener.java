/*
 * Handles a choice in the picture popup of the send screen. The popup is dismissed first, then
 * R.id.one takes a photo and R.id.three picks an image.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class SayMusicSendClickListener implements View.OnClickListener {
    private final SayMusicSendActivity activity;

    SayMusicSendClickListener(SayMusicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.picturePopup.dismiss();
        // Any other id only closes the popup.
        switch (v.getId()) {
            case R.id.one:
                activity.takePhoto();
                break;
            case R.id.three:
                activity.pickImage();
                break;
        }
    }

}
