/*
 * Builds a popup from popup_action_sheet whose three item rows take their text from an int array;
 * a 0 entry hides that row. The public constructor picks the array from TYPE_TEXTS by type, and
 * subclasses pass their own array. Every visible item and cancel share one click listener.
 * Dismissing resets window alpha to 1, undoing any dim the caller applied through
 * setBackgroundAlpha.
 */
package com.dalritia.sound.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritia.sound.R;

/**
 * A bottom sheet of up to three items (ids one, two, three) and cancel; every click goes to the
 * caller's listener. Type 0: one dials. Type 1: one takes a photo, three picks from the album.
 * Type 2: one male, two female. The window dims through setBackgroundAlpha until dismissed.
 */
public class ActionSheetPopupWindow extends PopupWindow {

	/**
	 * Rows are indexed by type and columns follow ids one, two and three; 0 hides the row. Type 1,
	 * for example, shows one and three and hides two. A type above 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[][] TYPE_TEXTS = {
			{ R.string.popup_call, 0, 0 },
			{ R.string.popup_camera, 0, R.string.popup_album },
			{ R.string.pc_edit_male, R.string.pc_edit_female, 0 } };

	private final Activity activity;

	public ActionSheetPopupWindow(Activity activity, int type, View.OnClickListener listener) {
		this(activity, TYPE_TEXTS[type], listener);
	}

	ActionSheetPopupWindow(Activity activity, int[] texts, View.OnClickListener listener) {
		super(activity.getLayoutInflater().inflate(R.layout.popup_action_sheet, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		// Gives the window a background drawable of colour 0, which is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0));
		int[] ids = { R.id.one, R.id.two, R.id.three };
		for (int i = 0; i < ids.length; i++) {
			TextView item = (TextView) getContentView().findViewById(ids[i]);
			// texts needs at least three entries. A hidden row also gets no listener.
			if (texts[i] == 0) {
				item.setVisibility(View.GONE);
			} else {
				item.setText(texts[i]);
				item.setOnClickListener(listener);
			}
		}
		// Cancel only reaches the listener and nothing here dismisses the popup, so the listener
		// must call dismiss itself.
		getContentView().findViewById(R.id.cancel).setOnClickListener(listener);
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}

	public void setBackgroundAlpha(float alpha) {
		setBackgroundAlpha(activity, alpha);
	}

	/**
	 * Static so SharePopupWindow can reuse it. The alpha applies to the whole activity window, for
	 * example 0.5 to half-dim it while the sheet is open.
	 */
	static void setBackgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}
}
