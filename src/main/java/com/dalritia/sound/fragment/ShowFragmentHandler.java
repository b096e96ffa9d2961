/*
 * Routes ShowFragment's home-request replies. Code 200 goes to handleHomeResult and 1001 to
 * handleFailure. Code 1000 hides the progress bar, resets pull-down mode, shows the base failure
 * view and ends the refresh. Other codes are ignored.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class ShowFragmentHandler extends Handler {
	final ShowFragment showFragment;
	ShowFragmentHandler(ShowFragment showFragment) {
		this.showFragment=showFragment;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1000: {
				showFragment.progressBar.setVisibility(View.GONE);
				showFragment.refreshScrollView.setMode(Mode.PULL_FROM_START);
				showFragment.showLoadFailed();
				showFragment.refreshScrollView.onRefreshComplete();
				break;
			}
			case 1001:
				showFragment.handleFailure(msg);
				break;
			case 200:
				showFragment.handleHomeResult(msg);
				break;
			default:
				break;

		}

	}
}
