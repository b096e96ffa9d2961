/*
 * Receives the outcome of one circle-join request, for the single CircleBean given at
 * construction, and updates the CircleListAdapter that sent it. What 200 carries a JSON reply in
 * obj, which the adapter's Gson parses. Status 0 marks the circle joined and raises its member
 * count; any other status reports failure and unchecks the adapter's current holder. Codes 1000
 * and 1001 both show a network error, and any other code is ignored.
 */
package com.dalritia.sound.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultBean;

class CircleJoinHandler extends Handler {
	final CircleListAdapter adapter;
	final CircleBean circle;

	CircleJoinHandler(CircleListAdapter adapter, CircleBean circle) {
		this.adapter = adapter;
		this.circle = circle;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			// For code 200, obj must be non-null, since toString is called on it directly.
			String json = msg.obj.toString();
			RequestResultBean<Object> result = adapter.gson.fromJson(json,
					new RequestResultTypeToken(this).getType());// 将返回的消息刷新界面
			if (result.getStatus() == 0) {
				ToastUtil.showShortToast(adapter.context,
						R.string.join_circle_ok);
				circle.setIsJoin(1);
				// The count is bumped locally rather than re-fetched, so a circle showing 12
				// members shows 13人 after notifyDataSetChanged rebinds the row.
				int count = circle.getCircleSummary().getMemberCount() + 1;
				circle.getCircleSummary().setMemberCount(count);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showShortToast(adapter.context,
						R.string.join_circle_fail);
				// adapter.holder is whichever row getItemView bound last.
				adapter.holder.joinCheck.setChecked(false);
				adapter.notifyDataSetChanged();
			}
			break;
		case 1000:
			ToastUtil.showShortToast(adapter.context, R.string.net_error);
			adapter.notifyDataSetChanged();
			break;
		case 1001:
			ToastUtil.showShortToast(adapter.context, R.string.net_error);
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
