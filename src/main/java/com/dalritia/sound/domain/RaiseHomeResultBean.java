/*
 * Carries the raise home page: a status, an error message and a Datas holding ad and concert lists
 * of ConcertBean plus a list of ReservationBean.
 */
package com.dalritia.sound.domain;

import java.util.List;

/**
 * 声桑筹首页bean
 */
public class RaiseHomeResultBean {
	/**
	 * Non-static inner class; new needs an outer RaiseHomeResultBean instance.
	 */
	public class Datas {
		/**
		 * ads and concerts share the ConcertBean type, so the same bean class serves both lists.
		 */
		private List<ConcertBean> ads;
		private List<ConcertBean> concerts;
		private List<ReservationBean> reservations; // 最热预约

		public List<ConcertBean> getAds() {
			return ads;
		}

		public List<ConcertBean> getConcerts() {
			return concerts;
		}

		public List<ReservationBean> getReservations() {
			return reservations;
		}

		public void setAds(List<ConcertBean> ads) {
			this.ads = ads;
		}

		public void setConcerts(List<ConcertBean> concerts) {
			this.concerts = concerts;
		}

		public void setReservations(List<ReservationBean> reservations) {
			this.reservations = reservations;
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
