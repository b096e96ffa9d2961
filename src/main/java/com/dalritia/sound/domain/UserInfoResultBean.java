/*
 * Wraps a single UserBean with a status and an error message; getData returns null until setData
 * is called.
 */
package com.dalritia.sound.domain;

/**
 * “我”信息的Json实体类
 * 
 */
public class UserInfoResultBean {
	private UserBean data; // 用户信息的实体bean
	private String errmsg;
	private int status;

	public UserBean getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(UserBean data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
