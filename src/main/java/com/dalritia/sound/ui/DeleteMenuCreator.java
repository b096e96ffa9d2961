/*
 * Supplies the swipe menu that the member list shows behind each row: one red item with a delete
 * icon. CircleMemberActivity passes itself in for a context and for its dp conversion.
 */
package com.dalritia.sound.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.dalritia.sound.R;

/**
 * Builds a single delete item per member row, so menu item index 0 is always delete.
 */
class DeleteMenuCreator implements SwipeMenuCreator {
	final CircleMemberActivity activity;

	DeleteMenuCreator(CircleMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		// Uses the application context, so the menu item does not hold on to the activity.
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// 70 dp goes through the activity's dpToPx, so the item width scales with screen density.
		deleteItem.setWidth(activity.dpToPx(70));
		deleteItem.setIcon(R.drawable.ic_delete);
		menu.addMenuItem(deleteItem);
	}
}
