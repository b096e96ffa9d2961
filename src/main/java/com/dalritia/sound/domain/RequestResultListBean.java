/*
 * Generic form of the status, error message and list layout that the typed result beans here each
 * declare separately.
 */
package com.dalritia.sound.domain;

import java.util.List;

/**
 * 此类为 bean请求json的模板类。包含状态、错误消息和交互数据
 * 
 */
public class RequestResultListBean<T> {
	/**
	 * Java erases T at runtime, so an instance does not record its element type.
	 */
	private List<T> data;
	private String errmsg;
	private int status;

	public List<T> getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
