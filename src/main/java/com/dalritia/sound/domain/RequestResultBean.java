/*
 * Has no setters, so fields are filled reflectively. data takes whatever type T the caller chose.
 */
package com.dalritia.sound.domain;

/**
 * 此类为 bean请求json的模板类。包含状态、错误消息和单个交互数据
 */
public class RequestResultBean<T> {
	private T data;
	private String errmsg;
	private int status;

	public T getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}
}
