/*
 * Fills the user's released-moods list from network results. A 200 response is parsed, and its
 * items are appended on load-more or become the new list otherwise. Failures lower page, not below
 * one, and show the failure view. Every message ends the refresh.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.lang.reflect.Type;
import java.util.List;

class MineReleaseFragmentHandler extends Handler {
	final MineReleaseFragment fragment;

	MineReleaseFragmentHandler(MineReleaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:// 网络请求成功
			String json = msg.obj.toString();
			Type type = new MineReleaseTypeToken(this).getType();
			RequestResultListBean<MoodBean> result = fragment.gson.fromJson(json,
					type);
			// status 为 0 表示服务器返回相应请求
			if (result.getStatus() == 0) {
				List<MoodBean> moods = result.getData();
				// An empty page only shows a toast, even on a fresh load, so the items already
				// shown stay in the list.
				if (moods == null || moods.size() == 0) {// 服务器无返回数据
					// 如果该页没有数据时，提示没有新消息
					ToastUtil.showShortToast(fragment.getActivity(), R.string.data_no);
				} else {
					// 如果为下拉加载数据时
					if (fragment.loadMore) {
						fragment.moods.addAll(moods);
						fragment.adapter.setItems(fragment.moods);
					} else {
						// 设置适配器数据
						fragment.moods = moods;
						fragment.adapter.setItems(fragment.moods);
					}
				}

			} else {
				ToastUtil.showShortToast(fragment.getActivity(), R.string.net_error);
			}
			break;
		case 1000:// 连接超时
		case 1001:// 无法连接服务器
			// With page at 1 the value stays 1, and at 3 it falls to 2.
			if (fragment.page > 1) fragment.page--;
			fragment.showLoadFailed();
			fragment.listView.onRefreshComplete();
			break;
		}
		fragment.listView.onRefreshComplete();
	}

}
