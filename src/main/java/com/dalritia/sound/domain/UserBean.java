/*
 * Being Serializable, it can be put into an Intent extra or a Bundle as a whole. Everything is
 * read-only except isFollow and isMutually, which have setters so their values can change after
 * filling. The session fields default to null or 0 on users that were not loaded through the login
 * or own-profile path.
 */
package com.dalritia.sound.domain;

import java.io.Serializable;

/**
 * A user. The session fields (cookie, phone, gold, rongcloudToken) come only with the login and
 * the user's own profile. isFollow and isMutually are 0/1 flags.
 */
public class UserBean implements Serializable {
	private int id;
	private String nickname;
	private String portraitUri;
	private int sex;
	private String phone;
	private String cookie;
	private String rongcloudToken;
	private int gold;
	private int fansCount;
	private int followCount;
	private int isFollow;
	private int isMutually;

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	public int getSex() {
		return sex;
	}

	public String getPhone() {
		return phone;
	}

	public String getCookie() {
		return cookie;
	}

	public String getRongcloudToken() {
		return rongcloudToken;
	}

	public int getGold() {
		return gold;
	}

	public int getFansCount() {
		return fansCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	/**
	 * Changes only this in-memory object. Nothing here informs the server.
	 */
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsMutually() {
		return isMutually;
	}

	public void setIsMutually(int isMutually) {
		this.isMutually = isMutually;
	}
}
