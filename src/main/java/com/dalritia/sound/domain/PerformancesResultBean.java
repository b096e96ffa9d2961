/*
 * Wraps a status, an error message and a plain list of PerformancesBean; getData returns the
 * stored list itself.
 */
package com.dalritia.sound.domain;

import java.util.List;

/**
 * 竞拍演出列表json
 * 
 */
public class PerformancesResultBean {
	private List<PerformancesBean> data;
	private String errmsg;
	private int status;

	public List<PerformancesBean> getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<PerformancesBean> data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
