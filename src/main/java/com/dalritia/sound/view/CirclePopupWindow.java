/*
 * Opens the action sheet with a fixed set of three texts, so all three rows are visible and
 * report, like cancel, to the caller's listener.
 */
package com.dalritia.sound.view;

import android.app.Activity;
import android.view.View;

import com.dalritia.sound.R;

/**
 * The circle message setting sheet: one notifies, two receives silently, three blocks.
 */
public class CirclePopupWindow extends ActionSheetPopupWindow {

	public CirclePopupWindow(Activity activity, View.OnClickListener listener) {
		super(activity, new int[] { R.string.popup_circle_notify, R.string.popup_circle_silent,
				R.string.popup_circle_block }, listener);
	}
}
