/*
 * Pauses banner auto paging while a finger moves on the view and turns it back on at release or on
 * any other event.
 */
package com.dalritia.sound.fragment;

import android.view.MotionEvent;
import android.view.View;

class CrowdfundingTouchListener implements View.OnTouchListener {
final CrowdfundingFragment fragment;
CrowdfundingTouchListener(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
				fragment.autoScrollEnabled = false;
				fragment.scrollPending = true;
				break;

			// A press on its own leaves autoScrollEnabled unchanged.
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				fragment.autoScrollEnabled = true;
				break;

			default:
				//其它事件，设置为ture
				fragment.autoScrollEnabled= true;
				break;
		}
		// Returning false leaves the event unconsumed, so the view still receives it and can
		// scroll.
		return false;
	}
}
