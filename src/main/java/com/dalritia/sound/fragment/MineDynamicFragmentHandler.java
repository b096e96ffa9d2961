/*
 * Applies the dynamic-message request result to the list. On success the items are appended to
 * comments or replace it. On failure page drops but not below one, and the failure view shows. The
 * list refresh is ended after every message.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MineDynamicMessageBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.List;

class MineDynamicFragmentHandler extends Handler {
	final MineDynamicFragment fragment;

	MineDynamicFragmentHandler(MineDynamicFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 200:
			String json = (String) msg.obj;
			RequestResultListBean<MineDynamicMessageBean> result = fragment.gson.fromJson(json,
					new MineDynamicTypeToken(this).getType());
			// A nonzero status shows the failure view and leaves comments untouched.
			if (result.getStatus() == 0) {// 请求成功
				List<MineDynamicMessageBean> data = result.getData();
				if (data == null||data.size()==0) {
					// 如果该页没有数据时，提示没有新消息
					ToastUtil.showShortToast(fragment.getActivity(), R.string.data_no);
				} else {
					if (fragment.loadMore) {
						fragment.comments.addAll(data);
						fragment.adapter.setItems(fragment.comments);
					} else {
						// 适配器设置数据
						fragment.comments = data;
						fragment.adapter.setItems(fragment.comments);
					}
				}
			} else {
				fragment.showLoadFailed();
			}
			break;
		case 1000:// 连接超时
		case 1001:// 无法连接服务器
			// The guard keeps page at one or above: page 1 stays 1, and page 3 becomes 2.
			if (fragment.page > 1) fragment.page--;
			fragment.showLoadFailed();
			fragment.listView.onRefreshComplete();
			break;
		}
		fragment.listView.onRefreshComplete();

	}
}
