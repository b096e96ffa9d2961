/*
 * Photo source menu listener for the topic screen. Any click dismisses pickPopup first. R.id.one
 * then takes a photo and R.id.three picks from the gallery.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class CircleSendTalkThemeClickListener implements View.OnClickListener {

	final CircleSendTalkThemeActivity activity;

	CircleSendTalkThemeClickListener(CircleSendTalkThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickPopup.dismiss();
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
