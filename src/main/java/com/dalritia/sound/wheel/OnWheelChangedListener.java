/*
 * Callback that WheelView calls from setCurrentItem after it has updated its current item and
 * refreshed its rows.
 */
package com.dalritia.sound.wheel;

public interface OnWheelChangedListener {

	/**
	 * Called when the wheel's current item changes from oldValue to newValue.
	 */
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
