/*
 * Waits on toasts by exact text and clears them after each match, reaches the ListView inside a
 * pull-to-refresh list, taps adapter items by item index past any header rows, and runs a submit
 * with Alipay's PayTask answering paid, restoring its unpaid answer afterwards.
 */
package com.dalritia.sound.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.dalritia.sound.AppTestCase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.robolectric.shadows.ShadowToast;

/** Steps shared by the shows and crowdfunding job tests. */
abstract class ShowTestCase extends AppTestCase {

	static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Clearing the toast record after a match keeps a later wait for the same text from
		// passing on this old toast.
		ShadowToast.reset();
	}

	static ListView list(Activity activity, int id) {
		// The id must name a PullToRefreshListView, or the cast throws; taps go to the inner
		// ListView, which holds the item positions.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** Taps the row or cell showing the given item, after the list has laid out its children. */
	static void tap(AdapterView<?> list, int item) {
		idleFor(100);
		// ListView header rows take the first positions, so under one header item 0 sits at
		// position 1; grids add nothing.
		int position = item + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		// getChildAt counts only visible rows, so the first visible position is subtracted; a row
		// scrolled out of view gives a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}

	/** Submits with the Alipay stand-in answering paid, and waits for the app to say so. */
	static void submitPaid(View submit) throws Exception {
		PayTask.setAnswer("resultStatus={9000};memo={};result={}");
		try {
			submit.performClick();
			waitForToast("支付成功");
		} finally {
			// The finally block restores the answer PayTask starts with, so a later submit is
			// unpaid even if this wait fails.
			PayTask.setAnswer("resultStatus={6001};memo={用户中途取消};result={}");
		}
	}
}
