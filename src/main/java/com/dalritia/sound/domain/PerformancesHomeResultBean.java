/*
 * Carries the performance home page: a status, an error message and a Datas holding two lists of
 * PerformancesBean, hot and new.
 */
package com.dalritia.sound.domain;

import java.util.List;

/**
 * 声桑直播-首页声桑演出首页json
 * 
 */
public class PerformancesHomeResultBean {

	/**
	 * Non-static inner class, so new can create it only through an outer
	 * PerformancesHomeResultBean instance.
	 */
	public class Datas {
		private List<PerformancesBean> hotList; // 最热
		/**
		 * Null until set, like hotList; the two lists are filled separately.
		 */
		private List<PerformancesBean> newList;

		public List<PerformancesBean> getHotList() {
			return hotList;
		}

		public List<PerformancesBean> getNewList() {
			return newList;
		}

		public void setHotList(List<PerformancesBean> hotList) {
			this.hotList = hotList;
		}

		public void setNewList(List<PerformancesBean> newList) {
			this.newList = newList;
		}

	}

	private Datas data;
	private String errmsg;
	private int status;

	public Datas getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(Datas data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
