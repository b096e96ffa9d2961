/*
 * Wraps one reservation detail with a status and an error message.
 */
package com.dalritia.sound.domain;

/**
 * 预约演出详情json
 * 
 */
public class ReservationDetailsResultBean {
	/**
	 * Non-static inner class holding a PerformancesBean; creating one needs an outer instance.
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
	 * Typed ReservationBean, a different type from the PerformancesBean inside Datas.
	 */
	private ReservationBean data;
	private String errmsg;
	private int status;

	public ReservationBean getData() {
		return data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(ReservationBean data) {
		this.data = data;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
