/*
 * Wraps a status, an error message and a list of ConcertBean; the list is returned as stored, so
 * changes made through getData reach this bean.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class RaiseResutleBean {
	private List<ConcertBean> data;
	private String errmsg;
	private int status;

	public List<ConcertBean> getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<ConcertBean> data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
