/*
 * Wraps a status, an error message and a list of PerformancePlanBean, each of which carries its
 * own list of PerformanceTicketBean, so one response yields plans and their ticket tiers.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class PerformanceGoodsResultBean {

	private List<PerformancePlanBean> data;
	private String errmsg;
	private int status;

	public List<PerformancePlanBean> getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<PerformancePlanBean> data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
