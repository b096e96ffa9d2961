/*
 * Touch listener that logs each event and returns false, so the touch is not consumed and the
 * view's own scrolling and clicks still happen.
 */
package com.dalritia.sound.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ConcertListTouchListener implements View.OnTouchListener {

	final ConcertListActivity activity;
	
	ConcertListTouchListener(ConcertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.i("devuser", "onTouch : ");
		return false;
	}
}
