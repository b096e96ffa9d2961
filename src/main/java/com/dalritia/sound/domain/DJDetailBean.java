/*
 * Carries the full view of one DJ entry: its text fields, cover URI and term number, plus the list
 * of moods and the user attached to it. Setters store the given list and user references as
 * passed, so later changes to that list show through getMoods.
 */
package com.dalritia.sound.domain;

import java.util.List;

/***
 * DJ终端实体类
 */
public class DJDetailBean {
	
	private int id;//":6,
	private String title;//":"真正的哈利波特扮演者出事啦",
	private String des;//":"这个风华正茂的小伙胡乱开走了母亲的车，车毁人亡",
	private int term;//":6,
	private String coverUri;//":"1145kz37nwfwwq80x7if29.jpg",
	/**
	 * Stored on its own and not derived from moods, so the count and the list size can differ.
	 */
	private int moodCount;//":4,
	
	private List<MoodBean> moods;
	
	private UserBean user;

	
	public String getCoverUri() {
		return coverUri;
	}


	public String getDes() {
		return des;
	}


	public int getId() {
		return id;
	}


	public int getMoodCount() {
		return moodCount;
	}


	public List<MoodBean> getMoods() {
		return moods;
	}


	public int getTerm() {
		return term;
	}


	public String getTitle() {
		return title;
	}


	public UserBean getUser() {
		return user;
	}


	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}


	public void setDes(String des) {
		this.des = des;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setMoodCount(int moodCount) {
		this.moodCount = moodCount;
	}


	public void setMoods(List<MoodBean> moods) {
		this.moods = moods;
	}


	public void setTerm(int term) {
		this.term = term;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setUser(UserBean user) {
		this.user = user;
	}

}
