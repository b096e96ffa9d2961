/*
 * Reads ownerUserId and members directly from the activity, so members must line up with the rows
 * after the header. For example, tapping row 3 opens members[2]. The chosen id is sent as the
 * "userId" extra.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped member's profile; row 0 is the owner header, the rest are members[position-1].
 */
class CircleMemberItemClickListener implements AdapterView.OnItemClickListener {
	final CircleMemberActivity activity;

	CircleMemberItemClickListener(CircleMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, UserInfoActivity.class);
		intent.putExtra("userId", position == 0 ? activity.ownerUserId
				: activity.members.get(position - 1).getUserId());
		activity.startActivityWithTransition(intent);
	}
}
