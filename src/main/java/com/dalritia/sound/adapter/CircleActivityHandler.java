package com.dalritia.sound.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.CircleActivityBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.common.ToastUtil;

/**
 * Processes the join-activity response that ApiClient delivers for CircleActivityAdapter.
 */
class CircleActivityHandler extends Handler {
	final CircleActivityAdapter adapter;
	final CircleActivityBean bean;

	CircleActivityHandler(CircleActivityAdapter adapter, CircleActivityBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes 1000 and 1001 both show the network error toast. Every failure rebinds the rows,
		// so the checkbox the tap ticked shows the bean's real, unjoined state again.
		case 1000:
			ToastUtil.showShortToast(adapter.context, R.string.net_error);
			adapter.notifyDataSetChanged();
			break;
		case 1001:
			ToastUtil.showShortToast(adapter.context, R.string.net_error);
			adapter.notifyDataSetChanged();
			break;
		case 200:
			String content = (String) msg.obj;
			// The type token keeps the generic argument, which Gson cannot recover from a plain
			// class.
			RequestResultBean<Object> requestResultBean = adapter.gson.fromJson(content, new JoinResultTypeToken(this).getType());
			// Status 0 means the join request succeeded
			if (requestResultBean.getStatus() == 0) {
				ToastUtil.showShortToast(adapter.context, R.string.join_activity_ok);
				// Marking the bean joined keeps the row in the joined state when it is redrawn.
				bean.setIsJoin(1);
				adapter.notifyDataSetChanged();
				adapter.holder.joinCheckBox
						.setText(R.string.sound_joined);
				adapter.holder.joinCheckBox.setChecked(true);
				adapter.holder.joinCheckBox.setClickable(false);
			} else {
				ToastUtil.showShortToast(adapter.context,
						R.string.join_activity_fail);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
