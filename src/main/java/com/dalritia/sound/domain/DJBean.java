/*
 * Carries the short list form of a DJ entry: id, term label, title, thumbnail URI and a mood
 * count, each with a plain getter and setter.
 */
package com.dalritia.sound.domain;

public class DJBean {
	private int id ;//"注释：表id",
	private String term;//"期数",//“第二期”
	private String title;//"标题",
	private String minCoverUri;//"缩略图",
	/**
	 * Kept as a String here, while DJDetailBean holds its mood count as an int.
	 */
	private String moodCount;//"新鲜事数量";//“3“
	
	public int getId() {
		return id;
	}

	public String getTerm() {
		return term;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getMinCoverUri() {
		return minCoverUri;
	}
	
	public String getMoodCount() {
		return moodCount;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setTerm(String term) {
		this.term = term;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setMinCoverUri(String minCoverUri) {
		this.minCoverUri = minCoverUri;
	}
	
	public void setMoodCount(String moodCount) {
		this.moodCount = moodCount;
	}
	
}
