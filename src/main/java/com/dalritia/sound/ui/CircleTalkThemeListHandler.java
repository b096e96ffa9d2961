/*
 * Applies pages of circle topics to the topic list activity. isLoadMore decides whether a page is
 * appended or replaces the list. Error codes step the page back, never below 1. Message 2 restarts
 * loading from a refresh. Every message, including the early exit for empty pages, ends the
 * refresh animation.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleTopicBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.List;

class CircleTalkThemeListHandler extends Handler {

	final CircleTalkThemeListActivity activity;
	
	CircleTalkThemeListHandler(CircleTalkThemeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			String result = (String) message.obj;
			RequestResultListBean<CircleTopicBean> bean = activity.gson.fromJson(result, new CircleTalkThemeListTypeToken(this).getType());
			if (bean.getStatus() == 0) {
				if (bean.getData() == null || bean.getData().size() == 0) {
					ToastUtil.showShortToast(activity, R.string.data_no);
					// An empty page on refresh still clears the list, so stale topics are not left
					// on screen. An empty page while loading more keeps what is shown.
					if (!activity.isLoadMore) {
						activity.topics.clear();
						activity.topicAdapter.setItems(activity.topics);
					}
					// This break leaves the outer switch, so onRefreshComplete below still runs.
					break;
				}
				List<CircleTopicBean> data = bean.getData();
				if (activity.isLoadMore) {
					activity.topics.addAll(data);
					activity.topicAdapter.setItems(activity.topics);
				} else {
					// clear empties the old list object before the field is pointed at the new
					// page, so anything still holding the old list sees it empty.
					activity.topics.clear();
					activity.topics = data;
					activity.topicAdapter.setItems(activity.topics);
				}
			} else {
				activity.showRequestError();
			}
			break;
		case 1000:
			if (activity.page > 1) activity.page--;
			activity.showRequestError();
			break;
		case 1001:
			if (activity.page > 1) activity.page--;
			activity.showRequestError();
			break;
		case 2:
			// Reload the list from the start
			activity.isLoadMore = false;
			// There is no break, so control falls into default, which only breaks;
			// onRefreshComplete then runs as for the other codes.
			activity.loadTopics();
		default:
			break;
		}
		activity.listView.onRefreshComplete();
	}
}
