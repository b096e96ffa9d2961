package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MineShowFragmentHandler extends Handler {
	final MineShowFragment fragment;

	MineShowFragmentHandler(MineShowFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// 200 passes the message to handleMessage. Both failure codes hide loading, show the
		// failure view and end the refresh. Other codes are ignored.
		switch (msg.what) {
		case 200:// 连接服务器成功
			fragment.handleMessage(msg);
			break;
		case 1000:// 连接超时
			fragment.page--;
			fragment.progressBar.setVisibility(View.GONE);
			fragment.showLoadFailed();
			//刷新完成
			fragment.listView.onRefreshComplete();
			break;
		case 1001:// 无法连接服务器
			fragment.page--;
			fragment.progressBar.setVisibility(View.GONE);
			fragment.showLoadFailed();
			//刷新完成
			fragment.listView.onRefreshComplete();
			break;
		}
	}

}
