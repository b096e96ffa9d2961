/*
 * Holds the detail of one programme: its own fields plus nested beans for the author, the linked
 * song, mood data and a list of comments. Each getter returns the stored reference, so a caller
 * that changes a returned list changes the list inside this bean. Every setter writes only its own
 * field, so related values such as userId and user stay in step only if whoever fills the bean
 * sets both.
 */
package com.dalritia.sound.domain;

import java.util.List;

/**
 * 节目详情
 * 
 */
public class MusicDetailBean {
	/**
	 * Stays null until setComments is called; callers that loop over it see null and an empty list
	 * as different states.
	 */
	private List<MusicDetailCommentBean> comments; // 节目评论
	private String coverUri;
	private String createDate;
	private String des;
	private String formatDate;
	/**
	 * An unset int field reads 0, so a bean built without setId reports id 0.
	 */
	private int id; // 节目id
	/**
	 * Stored as an int rather than a boolean, and the setter accepts any int value.
	 */
	private int isDel; // 是否删除
	private int isFavor; // 是否喜欢
	private MoodSummaryBean moodSummary; // 声桑二代心情简要信息
	private List<MoodTagsBean> moodTags; // 心情标签
	private List<MoodBean> moreMoods; // 其他心情
	/**
	 * The song also appears flattened in musicName, musicUrl and singerName; no setter copies
	 * values between the nested bean and those fields.
	 */
	private MusicBean music; // 对应歌曲
	private String musicName;
	private String musicUrl;
	private int shareCount;
	private String singerName;
	/**
	 * Paired with moodSummary the way userId pairs with user: the id and the nested bean are set
	 * separately.
	 */
	private int summaryId; // 声桑二代ID
	private String title; // 节目标题
	private UserBean user; // 作者
	private int userId;

	public List<MusicDetailCommentBean> getComments() {
		return comments;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDes() {
		return des;
	}

	public String getFormatDate() {
		return formatDate;
	}

	public int getId() {
		return id;
	}

	public int getIsDel() {
		return isDel;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public MoodSummaryBean getMoodSummary() {
		return moodSummary;
	}

	public List<MoodTagsBean> getMoodTags() {
		return moodTags;
	}

	public List<MoodBean> getMoreMoods() {
		return moreMoods;
	}

	public MusicBean getMusic() {
		return music;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public int getShareCount() {
		return shareCount;
	}

	public String getSingerName() {
		return singerName;
	}

	public int getSummaryId() {
		return summaryId;
	}

	public String getTitle() {
		return title;
	}

	public UserBean getUser() {
		return user;
	}

	public int getUserId() {
		return userId;
	}

	public void setComments(List<MusicDetailCommentBean> comments) {
		this.comments = comments;
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	public void setMoodSummary(MoodSummaryBean moodSummary) {
		this.moodSummary = moodSummary;
	}

	public void setMoodTags(List<MoodTagsBean> moodTags) {
		this.moodTags = moodTags;
	}

	public void setMoreMoods(List<MoodBean> moreMoods) {
		this.moreMoods = moreMoods;
	}

	public void setMusic(MusicBean music) {
		this.music = music;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public void setSummaryId(int summaryId) {
		this.summaryId = summaryId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
