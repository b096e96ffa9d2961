/*
 * Applies list results to the hot mood feed. A 200 response is appended to moods on load-more or
 * replaces it otherwise. A timeout or an unreachable server lowers page, empties the list and
 * shows the error view. Loading is hidden first for every code, and the refresh ends last.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.ArrayList;
import java.util.List;

class HotFragmentHandler extends Handler{
final HotFragment fragment;
HotFragmentHandler(HotFragment fragment) {
	this.fragment=fragment;
}
	@Override
	public void handleMessage(Message msg) {
		// 隐藏加载浮动层
		fragment.loadingView.setVisibility(View.GONE);
		Gson gson = new Gson();
		switch (msg.what) {
		case 200:
			String json = (String) msg.obj;
			// HotMoodTypeToken supplies the generic list type, so Gson builds MoodBean items.
			RequestResultListBean<MoodBean> result = gson.fromJson(json,new HotMoodTypeToken(this).getType());
			// Only the status is checked. On refresh the response list replaces moodList; a
			// missing list leaves it empty.
			if (result.getStatus() == 0) {
				List<MoodBean> moods = result.getData();
				if (fragment.loadMore) {
					if (moods == null || moods.size() == 0) {
						ToastUtil.showShortToast(fragment.getActivity(), R.string.data_no);
					} else {
						fragment.moods.addAll(moods);
						fragment.adapter.setItems(fragment.moods);
					}
				} else {
					// Using an empty ArrayList keeps moods non-null, so the later clear and addAll
					// calls have a list to work on.
					fragment.moods = moods == null ? new ArrayList<MoodBean>() : moods;
					fragment.adapter.setItems(fragment.moods);
				}
			} else {
				// 返回数据为空，则显示内容为空的布局
				fragment.netErrorView.setVisibility(View.VISIBLE);
			}
			break;
		case 1000:// 连接超时
		case 1001:// 无法连接服务器
			fragment.page--;
			// Clearing the list and resetting the adapter leaves an empty list behind the error
			// view.
			fragment.moods.clear();
			fragment.adapter.setItems(fragment.moods);
			fragment.netErrorView.setVisibility(View.VISIBLE);
			break;
		}
		fragment.listView.onRefreshComplete();

	}
}
