/*
 * Built once when the class loads, so getInstance never returns null. The map is handed out and
 * replaced whole, never copied.
 */
package com.dalritia.sound.app;

import java.util.HashMap;

import io.rong.imlib.model.Group;

/**
 * Process-wide state: the chat groups by circle id, null until the circle list has loaded.
 */
public class AppState {

	private static final AppState instance = new AppState();
	private HashMap<String, Group> groupMap;

	public static AppState getInstance() {
		return instance;
	}

	public HashMap<String, Group> getGroupMap() {
		return groupMap;
	}

	public void setGroupMap(HashMap<String, Group> groupMap) {
		this.groupMap = groupMap;
	}
}
