/*
 * Routes circle-list results. 200 goes to the fragment's handleResult. A timeout or an unreachable
 * network lowers page, hides the progress bar, shows the failure view and ends the refresh.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UserCircleFragmentHandler extends Handler{
final UserCircleFragment fragment;
UserCircleFragmentHandler(UserCircleFragment fragment){
	this.fragment=fragment;
}

	@Override
	public void handleMessage(Message msg) {
		// Any code other than these three is ignored.
		switch (msg.what) {
		case 200:
			fragment.handleResult(msg);
			break;
		case 1000:// 连接超时
			fragment.page--;
			fragment.progressBar.setVisibility(View.GONE);
			fragment.showLoadFailed();
			fragment.listView.onRefreshComplete();
			break;
		case 1001:// 无法连接到网络
			fragment.page--;
			fragment.progressBar.setVisibility(View.GONE);
			fragment.showLoadFailed();
			fragment.listView.onRefreshComplete();
			break;
		}
	}
}
