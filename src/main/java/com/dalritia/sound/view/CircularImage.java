/*
 * Clips an ImageView's drawing to the largest circle centred in its bounds.
 */
package com.dalritia.sound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it.
 */
public class CircularImage extends ImageView {

	private final Path circle = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		circle.reset();
		// For example, a 200 by 120 view gets a circle centred at (100, 60) with radius 60. The
		// path is rebuilt only when the size changes.
		circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The clip must be set before super.onDraw, so the image is painted only inside the
		// circle.
		canvas.clipPath(circle);
		super.onDraw(canvas);
	}
}
