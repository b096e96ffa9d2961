/*
 * Turns a swipe-menu tap on a member row into a removal request to the activity for that member,
 * whichever menu item index was tapped.
 */
package com.dalritia.sound.ui;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class CircleMemberMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final CircleMemberActivity activity;

	CircleMemberMenuClickListener(CircleMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The position is kept in removedPosition so the handler removes that member on success.
		activity.removedPosition = position;
		// Uses members[position] directly, with no header offset, unlike the item click listener.
		activity.removeMember(activity.circleId, activity.members.get(position).getUserId());
		return false;
	}
}
