/*
 * Wraps a status, an error message and a list of ReservationBean, with the same layout as
 * RequestResultListBean<ReservationBean> but as a class of its own.
 */
package com.dalritia.sound.domain;

import java.util.List;

/**
 * 声桑筹-预约演出json
 * 
 */
public class ReservationResultBean {
	private List<ReservationBean> data;
	private String errmsg;
	private int status;

	public List<ReservationBean> getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<ReservationBean> data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
