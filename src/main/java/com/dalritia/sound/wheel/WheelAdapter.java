/*
 * Wraps an array for WheelView, giving its length and each item's text through String.valueOf,
 * which turns a null item into "null".
 */
package com.dalritia.sound.wheel;

import android.content.Context;

/**
 * The items a WheelView shows, as their toString() text.
 */
public class WheelAdapter<T> {

	private final T[] items;

	public WheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	int getItemsCount() {
		return items.length;
	}

	String getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
