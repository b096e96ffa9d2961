/*
 * Exposes one read-only tag name, with no setter or constructor.
 */
package com.dalritia.sound.domain;

/**
 * 话题标签
 */
public class TopicTagBean {
	private String name;

	public String getName() {
		return name;
	}
}
