/*
 * Writes debug-level messages under the fixed tag "sound" or under a tag the caller supplies.
 */
package com.dalritia.sound.common;

import android.util.Log;

/**
 * Debug log through android.util.Log.
 */
public class Logger {

	private static final String TAG = "sound";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
