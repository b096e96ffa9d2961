/*
 * Holds the numeric code and the name separately. Nothing here joins them.
 */
package com.dalritia.sound.domain;

/**
 * 系统标签: sent back as "code:name".
 */
public class SysTagBean {
	private int code;
	private String name;

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
