/*
 * Holds one item in a follow feed: the poster's image, name and level, the post text and image,
 * praise, comment and shallNum counts, a title, and a music id and URL with a playing flag. All
 * state is set and read through plain accessors, with no validation or derived values.
 */
package com.dalritia.sound.domain;

/**
 * 我的关注
 */
public class MineFollowBean {
     
	 /**
	  * Starts false, the same as the Java default. It is exposed through isPalying and setPalying
	  * and is not tied to musicUrl in any way.
	  */
	 private boolean isPalying = false;
	 /**
	  * Each image has both an int id and a URL string. The two are independent fields, and either
	  * can be left unset, reading as 0 or null.
	  */
	 private int userImageID;
	 private String userImageUrl;
	 private String userName;
	 private String userLevel;
	 private String followContent;
	 private int followImageID;
	 private String followImageUrl;
	 /**
	  * The counts are ints that default to 0. No method increments them, so a caller must set each
	  * new total in full.
	  */
	 private int praiseNum;
	 private int commentNum;
	 private int shallNum;
	 private String title;
	 private String musicID;
	 private String musicUrl;
	public int getCommentNum() {
		return commentNum;
	}
	public String getFollowContent() {
		return followContent;
	}
	public int getFollowImageID() {
		return followImageID;
	}
	public String getFollowImageUrl() {
		return followImageUrl;
	}
	public String getMusicID() {
		return musicID;
	}
	public String getMusicUrl() {
		return musicUrl;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public int getShallNum() {
		return shallNum;
	}
	public String getTitle() {
		return title;
	}
	public int getUserImageID() {
		return userImageID;
	}
	public String getUserImageUrl() {
		return userImageUrl;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public String getUserName() {
		return userName;
	}
	public boolean isPalying() {
		return isPalying;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public void setFollowContent(String followContent) {
		this.followContent = followContent;
	}
	public void setFollowImageID(int followImageID) {
		this.followImageID = followImageID;
	}
	public void setFollowImageUrl(String followImageUrl) {
		this.followImageUrl = followImageUrl;
	}
	public void setMusicID(String musicID) {
		this.musicID = musicID;
	}
	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}
	public void setPalying(boolean isPalying) {
		this.isPalying = isPalying;
	}
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public void setShallNum(int shallNum) {
		this.shallNum = shallNum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserImageID(int userImageID) {
		this.userImageID = userImageID;
	}
	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	
}
