/*
 * Handles a tap in the settings popup. The popup is always dismissed, and only R.id.one acts,
 * dialing the number currently shown in phoneNumView.
 */
package com.dalritia.sound.ui;

import android.text.TextUtils;
import android.view.View;

import com.dalritia.sound.R;

class SettingClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.one:
                String phoneNum = activity.phoneNumView.getText().toString();
                // An empty number skips dialing, so dial is only called with non-empty text.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum != null) {
                    activity.dial(phoneNum);
                }
                break;
        }
    }
}
