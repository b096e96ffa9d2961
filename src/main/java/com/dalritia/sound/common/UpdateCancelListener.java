/*
 * Cancel button on the update prompt: closes the prompt without starting any download.
 */
package com.dalritia.sound.common;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
	final UpdateManager manager;

	UpdateCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	public void onClick(View v) {
		manager.updateDialog.cancel();
	}
}
