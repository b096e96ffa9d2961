/*
 * Moves a CircleMemberActivity's member list to the position findSortKeyPosition gives for the
 * letter a SideBar reports.
 */
package com.dalritia.sound.ui;

import com.dalritia.sound.view.SideBar;

class SideBarLetterListener implements SideBar.OnLetterChangedListener {
	final CircleMemberActivity activity;

	SideBarLetterListener(CircleMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String key) {
		// One past the index in members, because the owner header is list row 0.
		activity.memberListView.setSelection(activity.findSortKeyPosition(activity.members, key) + 1);
	}
}
