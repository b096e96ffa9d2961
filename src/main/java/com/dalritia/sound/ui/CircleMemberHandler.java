package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One handler serves two requests; removingMember tells a member removal result apart from the
 * member list load.
 */
class CircleMemberHandler extends Handler {
	final CircleMemberActivity activity;

	CircleMemberHandler(CircleMemberActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String content = (String) msg.obj;

			if (activity.removingMember) {
				Type removeResultType = new StringListTypeToken(this).getType();
				RequestResultListBean result = activity.gson.fromJson(
						content, removeResultType);

				if (result.getStatus() == 0) {
					// On a successful removal, drops the entry picked by removedPosition and refreshes
					// the adapter with the same list.
					activity.members.remove(activity.removedPosition);
					activity.memberAdapter.setItems(activity.members);

					ToastUtil.showShortToast(activity,
							R.string.remove_circle_member_ok);
				} else {
					activity.showRequestError();
				}
			} else {
				Type memberListType = new CircleMemberListTypeToken(this)
						.getType();
				RequestResultListBean circleMemberResult = activity.gson
						.fromJson(content, memberListType);

				if (circleMemberResult.getStatus() == 0) {
					// Replaces the whole member list. The owner header is added only after the
					// list is bound.
					activity.members = (ArrayList) circleMemberResult
							.getData();
					activity.bindMembers(activity.members);
					activity.addOwnerHeader();
				} else {
					activity.showRequestError();
				}
			}
			break;

		case 1000:
			activity.showRequestError();
			break;

		case 1001:
			activity.showRequestError();
			break;

		default:
			break;

		}
	}
}
