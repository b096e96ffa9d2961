/*
 * Process-wide wrapper around one SharedPreferences file. Every put commits synchronously, and
 * every getter supplies a fixed default.
 */
package com.dalritia.sound.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static PreferenceHelper instance;
	private static SharedPreferences prefs;
	private static Context context;
	private static String PREF_NAME = "miyin_share";

	public static PreferenceHelper getInstance(Context context) {
		// The first caller's context and file are kept for the life of the process; contexts
		// passed on later calls are ignored.
		if (instance == null) {
			PreferenceHelper.context = context;
			instance = new PreferenceHelper();
			PreferenceHelper.prefs = PreferenceHelper.context
					.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return instance;
	}

	public String getString(String key) {
		// A missing key gives ""; getStringOrEmpty behaves the same way.
		return prefs.getString(key, "");
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = PreferenceHelper.prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = PreferenceHelper.prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = PreferenceHelper.prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public String getStringOrEmpty(String key) {
		return prefs.getString(key, "");
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = PreferenceHelper.prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public long getLong(String key) {
		// A missing key gives -1, so a stored -1 cannot be told apart from a missing key.
		return prefs.getLong(key, -1);
	}

	public int getInt(String key) {
		// A missing key gives 0.
		return prefs.getInt(key, 0);
	}
}
