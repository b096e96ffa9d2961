/*
 * Wraps an orders response: a status code, a list of order beans and an error message. The data
 * list is public as well as exposed through its getter and setter.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class MineOrderResultBean {

	private int status;
	public List<MineOrderBean> data;
	private String errmsg;
	public int getStatus() {
		return status;
	}
	public List<MineOrderBean> getData() {
		return data;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setData(List<MineOrderBean> data) {
		this.data = data;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	
	
}
