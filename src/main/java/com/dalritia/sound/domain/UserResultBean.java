/*
 * Holds a response with a numeric status, an error message and a UserBean payload, read and
 * written through plain getters and setters.
 */
package com.dalritia.sound.domain;

public class UserResultBean {
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public UserBean getData() {
		return data;
	}
	public void setData(UserBean data) {
		this.data = data;
	}
	private int status;
	private String errmsg;
	private UserBean data;

}
