/*
 * Background button: hides the progress dialog while the download goes on, and sets
 * downloadFinished so completion shows a toast.
 */
package com.dalritia.sound.common;

import android.view.View;

class ProgressBackgroundListener implements View.OnClickListener {
	final UpdateManager manager;

	ProgressBackgroundListener(UpdateManager manager) {
		this.manager = manager;
	}

	public void onClick(View v) {
		manager.progressDialog.dismiss();
		manager.downloadFinished = true;
	}
}
