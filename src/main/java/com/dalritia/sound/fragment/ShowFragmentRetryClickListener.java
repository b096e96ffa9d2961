/*
 * On a retry tap, shows the progress bar first and then reloads the show fragment's home data.
 */
package com.dalritia.sound.fragment;

import android.view.View;

class ShowFragmentRetryClickListener implements View.OnClickListener {
final ShowFragment fragment;
ShowFragmentRetryClickListener(ShowFragment fragment) {
	this.fragment=fragment;
}
	@Override
	public void onClick(View v) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.loadHomeData();
	}
}
