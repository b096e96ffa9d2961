/*
 * Routes results for the user's say-music list. 200 goes to handleResult, and both failure codes
 * lower page, hide the progress bar, end the refresh and show the failure view.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UserSayMusicFragmentHandler extends Handler{
final UserSayMusicFragment fragment;
UserSayMusicFragmentHandler(UserSayMusicFragment fragment){
	this.fragment=fragment;
}
	public void handleMessage(Message msg) {
		// Codes other than 200, 1000 and 1001 have no effect.
		switch (msg.what) {
		case 200:
			fragment.handleResult(msg);
			break;
		case 1000:// 连接超时
			fragment.page--;
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.onRefreshComplete();
			fragment.showLoadFailed();
			break;
		case 1001:// 无法连接服务器
			fragment.page--;
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.onRefreshComplete();
			fragment.showLoadFailed();
			break;
		}
	}
}
