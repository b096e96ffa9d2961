/*
 * Handles taps in the picture picker popup of EditCircleDataActivity: the popup is dismissed
 * first, then the view id either starts a photo capture or opens the gallery.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class EditCircleDataClickListener implements View.OnClickListener {
    final EditCircleDataActivity activity;
    EditCircleDataClickListener(EditCircleDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerPopup.dismiss();
        switch (v.getId()) {
            case R.id.one:
                activity.takePhoto();
                break;
            case R.id.three:
                activity.pickFromGallery();
                break;
            default:
                break;
        }
    }

}
