package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MineJoinFragmentHandler extends Handler{
final MineJoinFragment fragment;
MineJoinFragmentHandler(MineJoinFragment fragment){
	this.fragment=fragment;
}
			@Override
			public void handleMessage(Message msg) {
				// 200 calls handleMessage, then ends the refresh. 1000 and 1001 hide loading, show
				// the failure view and end the refresh.
				switch (msg.what) {
				case 200:// 连接服务器成功
					fragment.handleMessage(msg);
					fragment.listView.onRefreshComplete();
					break;
				case 1000:// 连接超时
					fragment.page--;
					fragment.progressBar.setVisibility(View.GONE);
					fragment.showLoadFailed();
					fragment.listView.onRefreshComplete();
					break;
				case 1001:// 无法连接服务器
					fragment.page--;
					fragment.progressBar.setVisibility(View.GONE);
					fragment.showLoadFailed();
					fragment.listView.onRefreshComplete();
					break;
				}
			}
	
}
