/*
 * Holds one dynamic message entry: the ids of the message, its mood, its user and the comment it
 * refers to, a type code, content, two date strings, and the mood, receiver and sender objects.
 * All accessors copy values in and out directly. Nothing links the id fields to the nested
 * objects.
 */
package com.dalritia.sound.domain;

/***
 * 我的动态消息
 */
public class MineDynamicMessageBean {
	
	private int id;//":30,
	/**
	 * Kept next to the mood object. Setting one does not update the other, so a caller that fills
	 * both must keep them consistent.
	 */
	private int moodId;//":25,
	private int userId;//":28,
	/**
	 * A plain int code with no enumeration in this class. Its meaning comes from whoever fills the
	 * bean, and it defaults to 0.
	 */
	private int type;//":0,
	private int refCommnetId;//":29,
	private int refCommentUserId;//":21,
	private String content;
	/**
	 * Both dates are kept as strings. No parsing or formatting happens here, so formatDate is
	 * whatever text was supplied.
	 */
	private String createDate;
	private String formatDate;
	
	private MoodBean mood;
	
	private UserBean receiver;
	
	private UserBean sender;

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getFormatDate() {
		return formatDate;
	}

	public int getId() {
		return id;
	}

	public MoodBean getMood() {
		return mood;
	}

	public int getMoodId() {
		return moodId;
	}

	public UserBean getReceiver() {
		return receiver;
	}

	public int getRefCommentUserId() {
		return refCommentUserId;
	}

	public int getRefCommnetId() {
		return refCommnetId;
	}

	public UserBean getSender() {
		return sender;
	}

	public int getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMood(MoodBean mood) {
		this.mood = mood;
	}

	public void setMoodId(int moodId) {
		this.moodId = moodId;
	}

	public void setReceiver(UserBean receiver) {
		this.receiver = receiver;
	}

	public void setRefCommentUserId(int refCommentUserId) {
		this.refCommentUserId = refCommentUserId;
	}

	public void setRefCommnetId(int refCommnetId) {
		this.refCommnetId = refCommnetId;
	}

	public void setSender(UserBean sender) {
		this.sender = sender;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
