/*
 * Exposes only a read-only name, with no setter or constructor.
 */
package com.dalritia.sound.domain;

/**
 * 歌手
 */
public class SingerBean {
	private String name;

	public String getName() {
		return name;
	}
}
