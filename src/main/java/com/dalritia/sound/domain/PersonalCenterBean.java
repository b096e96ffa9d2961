/*
 * Holds what a personal centre shows: avatar path, nickname and fan and follow counts, all as
 * strings.
 */
package com.dalritia.sound.domain;

public class PersonalCenterBean {
	private String profilePath;
	private String nickname;
	/**
	 * Counts are strings, so a value such as "12" is stored as text and no numeric check applies.
	 */
	private String fansNum;
	private String followNum;

	/**
	 * Leaves every field null until its setter is called.
	 */
	public PersonalCenterBean() {
		super();
	}

	public PersonalCenterBean(String profilePath, String nickname, String fansNum, String followNum) {
		super();
		this.profilePath = profilePath;
		this.nickname = nickname;
		this.fansNum = fansNum;
		this.followNum = followNum;
	}

	public String getFansNum() {
		return fansNum;
	}

	public String getFollowNum() {
		return followNum;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProfilePath() {
		return profilePath;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setProfilePath(String profilePath) {
		this.profilePath = profilePath;
	}

	/**
	 * Joins all four fields into one line: new PersonalCenterBean("p", "n", "3", "5") prints
	 * PersonalCenterBean [profilePath=p, nickname=n, fansNum=3, followNum=5], and a null field
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "PersonalCenterBean [profilePath=" + profilePath + ", nickname=" + nickname + ", fansNum=" + fansNum + ", followNum=" + followNum + "]";
	}
}
