/*
 * Builds visibleItems TextViews of equal height as children and refills their text from the
 * adapter around currentItem. setCurrentItem is the only path that changes the selection: it
 * clamps the index, refreshes the rows and notifies the listeners. onTouchEvent turns drags and
 * taps into calls to setCurrentItem. setVisibleItems rebuilds the rows, while setViewAdapter only
 * refills them.
 */
package com.dalritia.sound.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritia.sound.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing visibleItems rows with the current item in the middle. Dragging moves
 * one item per row height, and a tap selects the tapped row. Every change of the current item,
 * setCurrentItem included, is reported to the changed listeners.
 */
public class WheelView extends LinearLayout {

	/**
	 * 36dp converted to pixels once. It serves both as each row's height and as the drag distance
	 * for one step.
	 */
	private final int rowHeight;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private WheelAdapter<?> adapter;
	/**
	 * With the default 5 rows, the middle row is index 2; an odd count keeps a true middle.
	 */
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * downY marks where the gesture started, for tap detection. lastY is the reference point,
	 * which moves by one row for each step consumed.
	 */
	private float downY, lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		rowHeight = DensityUtil.dpToPx(context, 36);
		buildRows();
	}

	public void setViewAdapter(WheelAdapter<?> adapter) {
		this.adapter = adapter;
		showItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		buildRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// For example, with 10 items, 12 becomes 9 and -3 becomes 0. With no adapter the count is
		// 0, and any index clamps to 0.
		index = Math.max(0, Math.min(index, count - 1));
		// No event fires when the clamped index equals the current one, so dragging past either
		// end is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			showItems();
			for (OnWheelChangedListener listener : listeners) {
				listener.onWheelChanged(this, old, index);
			}
		}
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private void buildRows() {
		removeAllViews();
		for (int i = 0; i < visibleItems; i++) {
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER);
			row.setSingleLine(true);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
		}
		showItems();
	}

	private void showItems() {
		int middle = visibleItems / 2;
		for (int i = 0; i < visibleItems; i++) {
			TextView row = (TextView) getChildAt(i);
			// For example, with currentItem 0 and 5 rows the indexes run from -2 to 2, so the top
			// two rows are left blank.
			int index = currentItem - middle + i;
			boolean shown = adapter != null && index >= 0 && index < adapter.getItemsCount();
			row.setText(shown ? adapter.getItemText(index) : "");
			row.setTextColor(i == middle ? Color.BLACK : Color.GRAY);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == middle ? 18 : 15);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up gives positive steps, which lead to later items. For example,
			// an 80-pixel drag with 36-pixel rows gives 2 steps.
			int steps = (int) ((lastY - event.getY()) / rowHeight);
			if (steps != 0) {
				// lastY advances only by whole rows, so in that example the 8-pixel remainder
				// counts toward the next step.
				lastY -= steps * rowHeight;
				setCurrentItem(currentItem + steps);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A gesture counts as a tap when it moves less than half a row. The tapped row's
			// offset from the middle is added to the current item: with 5 rows of 36 pixels, a tap
			// at y 110 hits row 3 and selects currentItem + 1.
			if (Math.abs(event.getY() - downY) < rowHeight / 2) {
				setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2);
			}
			break;
		}
		return true;
	}
}
