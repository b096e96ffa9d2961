/*
 * Has no setters, so values arrive by reflective filling. hot stays null when nothing fills it,
 * and each HotCircle carries an int id and a name.
 */
package com.dalritia.sound.domain;

import java.util.List;

/**
 * The circle home page: the hot circles.
 */
public class CircleHomeBean {

	private List<HotCircle> hot;

	public List<HotCircle> getHot() {
		return hot;
	}

	public static class HotCircle {
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
