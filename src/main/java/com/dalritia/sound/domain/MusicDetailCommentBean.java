/*
 * Holds one comment: its text, two time strings, the sending and receiving users, a moodId and the
 * ids of any comment it replies to. Fields are plain storage with no checks, and sender, receiver
 * and userId are set independently.
 */
package com.dalritia.sound.domain;

/**
 * 节目评论
 * 
 */
public class MusicDetailCommentBean {
	private String content; // 评论内容
	private String createDate;
	private String formatDate; // 评论时间
	private int id; // 评论编号
	private int moodId; // 节目ID
	/**
	 * Receiver is a full UserBean while refCommentUserId is only an id, and nothing here requires
	 * the two to agree.
	 */
	private UserBean receiver; // 接收人
	private int refCommentUserId; // 回复的评论是哪个人的
	/**
	 * As an int this field cannot hold null; when never set it reads 0.
	 */
	private int refCommnetId; // 回复哪条评论（判空）
	private UserBean sender; // 发送人
	/**
	 * Kept as a raw int, and this class defines no constants for its values.
	 */
	private int type;
	private int userId;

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
