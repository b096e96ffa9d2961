/*
 * Handles taps inside the photo picker popup of AddCircleNameActivity: the popup is always
 * dismissed first, then the tapped view's id either starts a photo capture or opens the gallery
 * picker.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class AddCircleNameClickListener implements View.OnClickListener {
    final AddCircleNameActivity activity;
    AddCircleNameClickListener(AddCircleNameActivity activity) {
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

        // Any other view id closes the popup without starting either action.
        default:
            break;
        }
    }

};
