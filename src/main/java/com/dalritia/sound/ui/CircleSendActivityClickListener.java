/*
 * Click listener that builds a new date-time picker on each click, seeded with the activity's
 * defaultTime, and shows it with timeText passed in.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.common.DateTimePickerDialog;

class CircleSendActivityClickListener implements View.OnClickListener {

	final CircleSendActivityActivity activity;
	
	CircleSendActivityClickListener(CircleSendActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DateTimePickerDialog dialog = new DateTimePickerDialog(activity, activity.defaultTime);
		dialog.showDialog(activity.timeText);
	}
}
