/*
 * Every field has only a getter and no constructor sets any of them, so values can only come in
 * through reflective filling. Nothing here checks status.
 */
package com.dalritia.sound.domain;

/**
 * A gold exchange item. status 0 is running, any other value ended.
 */
public class GoldBean {
	private int id;
	private String title;
	private String coverUri;
	private int status;
	private String des;
	private String rule;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public int getStatus() {
		return status;
	}

	public String getDes() {
		return des;
	}

	public String getRule() {
		return rule;
	}
}
