/*
 * Draws 27 index labels in equal rows down the view's height and maps each touch's Y to one row.
 * onTouchEvent tracks chosen, shows that letter in textView and reports it to the listener once
 * per change. Lifting or cancelling clears chosen and hides textView. Every event invalidates the
 * view, so onDraw repaints the chosen row in orange. setTextView and the listener must be set
 * before any touch, because both are used without null checks.
 */
package com.dalritia.sound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z (and #) index beside a sorted list. Touching a letter shows it in the given TextView and
 * reports it to the listener; the TextView hides again when the finger lifts.
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is under the finger.
	 */
	private int chosen = -1;
	private TextView textView;
	private OnLetterChangedListener listener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a 540-pixel height gives 20-pixel rows, and the text size is the smaller of
		// 16 and 80% of the width.
		float rowHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#FF7A1A") : Color.GRAY);
			// The baseline sits 80% of the way down each row, for example at y 16 for row 0 when
			// rows are 20 pixels.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y 250 in a 540-pixel view gives 250 / 540 * 27 = 12.5, truncated to 12,
		// which is "M". Points below the bottom give 27 or more and are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			textView.setVisibility(View.INVISIBLE);
		} else if (index != chosen && index >= 0 && index < LETTERS.length) {
			chosen = index;
			textView.setText(LETTERS[index]);
			textView.setVisibility(View.VISIBLE);
			listener.onLetterChanged(LETTERS[index]);
		}
		invalidate();
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving.
		return true;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}
}
