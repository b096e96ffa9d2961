/*
 * Carries one read-only tag name, which only reflective filling can set.
 */
package com.dalritia.sound.domain;

/**
 * 心情标签
 */
public class MoodTagsBean {
	private String tagName;

	public String getTagName() {
		return tagName;
	}
}
