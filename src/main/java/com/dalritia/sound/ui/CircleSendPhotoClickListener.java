/*
 * Photo source menu listener. Any click first dismisses the popup. R.id.one then opens the camera
 * and R.id.three opens the gallery; other ids only dismiss.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class CircleSendPhotoClickListener implements View.OnClickListener {

	final CircleSendPhotoActivity activity;
	
	CircleSendPhotoClickListener(CircleSendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.one:
			activity.openCamera();
			break;
		case R.id.three:
			activity.pickFromGallery();
			break;
		default:
			break;
		}
	}

}
