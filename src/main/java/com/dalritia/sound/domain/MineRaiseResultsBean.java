/*
 * Wraps a response holding a status code, a list of concert and join-record pairs, and an error
 * message. The data list is public and also has a getter and setter.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class MineRaiseResultsBean {
	 private int status;
	 public List<MineRaiseBean> data;
	 private String errmsg;
	public int getStatus() {
		return status;
	}
	public List<MineRaiseBean> getData() {
		return data;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setData(List<MineRaiseBean> data) {
		this.data = data;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	 
}
