/*
 * Converts dp to whole pixels using the density of the first context, which is cached; 3dp at 1.5
 * gives (int)(4.5+0.5) = 5.
 */
package com.dalritia.sound.common;

import android.content.Context;

public class DensityUtil {

	private static float density;

	public static int dpToPx(Context context, float dip) {
		if (density == 0) {
			density = context.getResources().getDisplayMetrics().density;
		}
		return (int) (dip * density + 0.5f);
	}
}
