/*
 * Holds a mood's counters: comment, view and favor counts plus an id, each an int that defaults to
 * 0. Accessors only set and return the values; no method increments or validates them.
 */
package com.dalritia.sound.domain;

public class MoodSummaryBean {

	private int id;// ": 21,
	private int commentCount;// ": 0,
	private int viewCount;// ": 1,
	private int favorCount;// ": 0

	public int getId() {
		return id;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public int getFavorCount() {
		return favorCount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}

}
