/*
 * Accepts the update: closes the prompt, then opens the progress dialog, which starts the
 * download.
 */
package com.dalritia.sound.common;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	final UpdateManager manager;

	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	public void onClick(View v) {
		manager.updateDialog.cancel();
		manager.showProgressDialog();
	}
}
