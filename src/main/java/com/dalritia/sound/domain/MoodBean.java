/*
 * Models one mood post: its own text fields and music details, a summary id, date strings, nested
 * summary, user, music and tag objects, and an isFavor flag. Accessors store references as given,
 * so a tag list passed to setMoodTags stays shared with the caller. toString joins most fields
 * into one line and calls each nested object's own toString.
 */
package com.dalritia.sound.domain;

import java.util.List;

/***
 * 新鲜事实体类
 */
public class MoodBean {

	private int id;// : 21,
	private String title;// "力士活动、水电费",
	private String des;// : "asdf撒旦法斯蒂芬",
	private String coverUri;
	private String musicName;// "五花肉",
	private String singerName;//"歌手演唱者",
	private String musicUrl;
	/**
	 * Stored beside moodSummary, but nothing ties this id to moodSummary's own id. If both are
	 * used, both must be set.
	 */
	private int summaryId;// 8,

	private String createDate;// 注释：创建时间
	private String formatDate;

	private MoodSummaryBean moodSummary;// 注释：复合实体
	private UserBean user;

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	/**
	 * Music data lives both here and in musicName, singerName and musicUrl, and this class does
	 * not keep them in sync.
	 */
	private MusicBean music;
	/**
	 * An int flag rather than a boolean. The class treats it as a plain number and does not
	 * restrict it to 0 or 1.
	 */
	private int isFavor ;//":0,用于显示点赞

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	private List<MoodTagsBean> moodTags;

	public MusicBean getMusic() {
		return music;
	}

	public void setMusic(MusicBean music) {
		this.music = music;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDes() {
		return des;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public String getMusicName() {
		return musicName;
	}
	
	public String getSingerName() {
		return singerName;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public int getSummaryId() {
		return summaryId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getFormatDate() {
		return formatDate;
	}

	public MoodSummaryBean getMoodSummary() {
		return moodSummary;
	}

	public List<MoodTagsBean> getMoodTags() {
		return moodTags;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}
	
	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public void setSummaryId(int summaryId) {
		this.summaryId = summaryId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}

	public void setMoodSummary(MoodSummaryBean moodSummary) {
		this.moodSummary = moodSummary;
	}

	public void setMoodTags(List<MoodTagsBean> moodTags) {
		this.moodTags = moodTags;
	}

	/**
	 * String concatenation prints null references as "null" and calls toString on moodSummary,
	 * user, music and the tag list. With id 21, title "t" and everything else unset, the output
	 * begins "MoodBean [id=21, title=t, des=null". It lists formatDate but not createDate or
	 * singerName.
	 */
	@Override
	public String toString() {
		return "MoodBean [id=" + id + ", title=" + title + ", des=" + des
				+ ", coverUri=" + coverUri + ", musicName=" + musicName
				+ ", musicUrl=" + musicUrl + ", summaryId=" + summaryId
				+ ", moodSummary=" + moodSummary + ", user=" + user
				+ ", music=" + music + ", isFavor=" + isFavor
				+ ", formatDate=" + formatDate + ", moodTags=" + moodTags
				+ "]";
	}

}
