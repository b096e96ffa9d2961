/*
 * Holds one released post: image id and URL, title, date text, read count, content, music id and
 * URL, and a playing flag. Accessors copy values straight in and out, with no checks.
 */
package com.dalritia.sound.domain;

/**
 * 我发布的的新鲜事Bean（社区界面）
 */
public class MineReleaseBean {

	/**
	 * Starts false, the same as the Java default. Only setPalying changes it, and nothing here
	 * links it to musicUrl.
	 */
	private boolean isPalying = false;
	private int newImageID;// 图片ID
	private String newImageUrl;// 图片URL
	private String title;// 标题
	/**
	 * Kept as free text. No parsing happens here, so it holds whatever string was set.
	 */
	private String time;// 日期
	/**
	 * Defaults to 0 and is never incremented in this class, so a new count must be set in full.
	 */
	private int mineRead;// 阅读数
	private String newContent;// 内容
	private String musicID;// 音乐ID
	private String musicUrl;// 音乐路径链接

	public int getMineRead() {
		return mineRead;
	}

	public String getMusicID() {
		return musicID;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public String getNewContent() {
		return newContent;
	}

	public int getNewImageID() {
		return newImageID;
	}

	public String getNewImageUrl() {
		return newImageUrl;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public boolean isPalying() {
		return isPalying;
	}

	public void setMineRead(int mineRead) {
		this.mineRead = mineRead;
	}

	public void setMusicID(String musicID) {
		this.musicID = musicID;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	public void setNewImageID(int newImageID) {
		this.newImageID = newImageID;
	}

	public void setNewImageUrl(String newImageUrl) {
		this.newImageUrl = newImageUrl;
	}

	public void setPalying(boolean isPalying) {
		this.isPalying = isPalying;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
