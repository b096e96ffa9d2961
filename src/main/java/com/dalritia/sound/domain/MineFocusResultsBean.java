/*
 * Wraps a response of a status code, a list of users and an error message. The data list is public
 * and is also reachable through its getter and setter.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class MineFocusResultsBean {

	private int status;
	public List<UserBean> data;
	private String errmsg;
	public int getStatus() {
		return status;
	}
	public List<UserBean> getData() {
		return data;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setData(List<UserBean> data) {
		this.data = data;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	
	
}
