/*
 * Logs each touch on the crowdfunding list and returns false, so the event is not consumed and the
 * view's own touch handling still runs.
 */
package com.dalritia.sound.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class CrowdFundingListTouchListener implements View.OnTouchListener {
    final CrowdFundingListActivity activity;
    CrowdFundingListTouchListener(CrowdFundingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.i("touch_debug", "onTouch : ");
        return false;
    }

}
