/*
 * Applies circle search results to the search result activity. It appends a page while loadingMore
 * is set and replaces the list otherwise. Error codes step the page counter back, floored at 1,
 * and show the request error. A non-zero status leaves the list untouched.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.ArrayList;

class CircleSearchResultHandler extends Handler {

	final CircleSearchResultActivity activity;
	
	CircleSearchResultHandler(CircleSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			String result = (String) message.obj;
			RequestResultListBean<CircleBean> bean = activity.gson.fromJson(result, new CircleSearchResultTypeToken(this).getType());
			if (bean.getStatus() == 0) {
				// The cast to ArrayList holds only if the deserialized list really is an
				// ArrayList; otherwise it throws here.
				ArrayList<CircleBean> data = (ArrayList<CircleBean>) bean.getData();
				if (activity.loadingMore) {
					if (data == null || data.size() == 0) {
						ToastUtil.showShortToast(activity, R.string.data_no);
					} else {
						activity.circles.addAll(data);
						activity.resultAdapter.setItems(activity.circles);
					}
				} else {
					// A refresh replaces circles even with an empty page. Null data becomes an
					// empty list, so later addAll calls have a list to add to.
					activity.circles = data != null ? data : new ArrayList<CircleBean>();
					activity.resultAdapter.setItems(activity.circles);
				}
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
		default:
			break;
		}
		// This runs after every message so the pull-to-refresh animation always stops.
		activity.resultListView.onRefreshComplete();
	}
}
