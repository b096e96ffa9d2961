/*
 * Handles the add-comment reply. On status 0 it toasts success and hides the keyboard. It then
 * posts the new comment on the app bus as the REFRESH_COMMENTS payload and closes the screen.
 * Other statuses and codes 1000 and 1001 toast the failure and also close the screen, while
 * unknown codes leave it open.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

class ReplyCommentHandler extends Handler {
	final ReplyCommentActivity activity;

	ReplyCommentHandler(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 200:
			// 添加评论接口返回
			String response = (String) message.obj;
			// The token makes getData() return a MusicDetailCommentBean, which is the object sent
			// out as the payload.
			RequestResultBean resultBean = activity.gson
					.fromJson(response, new ReplyCommentTypeToken(this).getType());
			if (resultBean.getStatus() == 0) {
				ToastUtil.showShortToast(this.activity, R.string.comment_ok);
				((InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(
								activity.contentEdit.getWindowToken(), 0);
				// REFRESH_COMMENTS is a shared object, so its payload is overwritten on each success before
				// it is posted with the new comment.
				Marker.REFRESH_COMMENTS.payload = resultBean.getData();

				// 发送添加评论
				SoundApplication.bus.post(Marker.REFRESH_COMMENTS);
				activity.finishWithTransition();
			} else {
				ToastUtil.showShortToast(this.activity, R.string.comment_fail);
				activity.finishWithTransition();
			}
			return;
		case 1000:
			ToastUtil.showShortToast(this.activity, R.string.comment_fail);
			activity.finishWithTransition();
			return;
		case 1001:
			ToastUtil.showShortToast(this.activity, R.string.comment_fail);
			activity.finishWithTransition();
		}
	}
}
