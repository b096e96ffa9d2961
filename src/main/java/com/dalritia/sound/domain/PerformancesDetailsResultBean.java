/*
 * Wraps one performance detail with a status and an error message.
 */
package com.dalritia.sound.domain;

/**
 * 演出详情json
 * 
 */
public class PerformancesDetailsResultBean {

	/**
	 * Inner, non-static class: creating a Datas with new needs an enclosing
	 * PerformancesDetailsResultBean instance.
	 */
	public class Datas {
		private PerformancesBean performance;

		public PerformancesBean getPerformance() {
			return performance;
		}

		public void setPerformance(PerformancesBean performance) {
			this.performance = performance;
		}

	}

	/**
	 * Typed as PerformancesBean directly rather than as Datas, so getData returns the performance
	 * with no wrapper.
	 */
	private PerformancesBean data;
	private String errmsg;
	private int status;

	public PerformancesBean getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(PerformancesBean data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
