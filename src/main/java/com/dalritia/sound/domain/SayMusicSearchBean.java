/*
 * Holds one song search hit: its id, name, url and singer, the singer given both as a SingerBean
 * and as singerId.
 */
package com.dalritia.sound.domain;

/**
 * 声桑二代节目的搜索Bean
 */
public class SayMusicSearchBean {
	private int id;
	private String name;
	/**
	 * Set separately from singerId, and nothing here keeps the two in step.
	 */
	private SingerBean singer;
	private int singerId;
	private String url;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public SingerBean getSinger() {
		return singer;
	}

	public int getSingerId() {
		return singerId;
	}

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSinger(SingerBean singer) {
		this.singer = singer;
	}

	public void setSingerId(int singerId) {
		this.singerId = singerId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
