/*
 * Handles every reply for the topic detail screen. All of them arrive with the same code, so
 * activity.requestType, set before each request, chooses how the body is parsed and applied.
 * Comment submission and comment paging share the comments list and the page counter. A successful
 * submit resets both and reloads. The favor toggle works on activity.topic, so the topic detail
 * must have loaded before a favor reply arrives.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleTopicBean;
import com.dalritia.sound.domain.CircleTopicCommentBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleTopicDetailHandler extends Handler {

	final CircleTopicDetailActiviy activity;

	CircleTopicDetailHandler(CircleTopicDetailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			String result = (String) message.obj;
			// 1: topic detail, 2: favor toggle, 3: comment submit, 4: comment list
			switch (activity.requestType) {
			case 1:
				// On success the parsed topic is stored on the activity before showTopic, because
				// later favor replies read and update that same object.
				RequestResultBean<CircleTopicBean> bean = activity.gson.fromJson(result, new CircleTopicTypeToken(this).getType());
				if (bean.getStatus() == 0) {
					activity.topic = bean.getData();
					activity.showTopic(activity.topic);
				} else {
					activity.showRequestError();
				}
				break;
			case 2:
				RequestResultBean<Object> favorResult = activity.gson.fromJson(result, new CircleFavorTypeToken(this).getType());
				if (favorResult.getStatus() == 0) {
					// The branch depends on isFavor before this reply. With favorCount 5 and
					// isFavor 0, the count becomes 6 and isFavor 1. With isFavor 1 it drops to 4
					// and isFavor becomes 0. The label then shows the updated count.
					int favorCount = activity.topic.getFavorCount();
					if (activity.topic.getIsFavor() == 0) {
						ToastUtil.showShortToast(activity, R.string.favor_album_ok);
						activity.praiseImage.setImageResource(R.drawable.praise_check);
						activity.topic.setFavorCount(++favorCount);
						activity.topic.setIsFavor(1);
					} else {
						ToastUtil.showShortToast(activity, R.string.unfavor_album_ok);
						activity.praiseImage.setImageResource(R.drawable.praise);
						activity.topic.setFavorCount(--favorCount);
						activity.topic.setIsFavor(0);
					}
					activity.praiseNumView.setText(activity.topic.getFavorCount() + "");
				} else {
					activity.showRequestError();
				}
				break;
			case 3:
				RequestResultBean<CircleTopicCommentBean> submitResult = activity.gson.fromJson(result, new CircleCommentTypeToken(this).getType());
				if (submitResult.getStatus() == 0) {
					ToastUtil.showShortToast(activity, R.string.comment_ok);
					activity.commentEdit.setText("");
					
					// After a successful submit the comment list is rebuilt from the start: the
					// old items are cleared and page is reset to 0 before loadComments runs.
					activity.comments.clear();
					activity.page = 0;
					activity.loadComments();
				} else {
					ToastUtil.showShortToast(activity, R.string.comment_fail);
				}
				// The keyboard is hidden whether or not the submit succeeded.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
				
				break;
			case 4:
				RequestResultListBean<CircleTopicCommentBean> commentPage = activity.gson.fromJson(result, new CircleCommentListTypeToken(this).getType());
				if (commentPage.getStatus() == 0) {
					if (commentPage.getData() == null || commentPage.getData().size() == 0) {
						ToastUtil.showShortToast(activity, R.string.data_no);
					} else {
						// Each non-empty page is appended; an empty page only shows data_no and
						// keeps what is listed.
						activity.comments.addAll(commentPage.getData());
						activity.commentAdapter.setItems(activity.comments);
					}
				} else {
					activity.showRequestError();
				}
				// Only the comment-list reply stops the scroll view's refresh; the other request
				// types never start it from here.
				activity.scrollView.onRefreshComplete();
				break;
			default:
				break;
			}
			break;
		case 1000:
			// Only a failed comment-list load steps page back. Detail, favor and submit failures
			// leave page as it is.
			if (activity.requestType == 4) {
				activity.page--;
			}
			activity.showRequestError();
			break;
		case 1001:
			if (activity.requestType == 4) {
				activity.page--;
			}
			activity.showRequestError();
			break;
		default:
			break;
		}
	}
}
