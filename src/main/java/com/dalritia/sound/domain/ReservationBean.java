/*
 * Describes one reservation performance: address, cover, creation time, description, heat value,
 * count, status and a list of other reservations. It is the element of ReservationResultBean, the
 * data of ReservationDetailsResultBean and one list inside RaiseHomeResultBean.Datas.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class ReservationBean {
	private String address; // 拍卖演出地址
	private String coverUri; // 预约演出封面uri
	private String createDate; // 预约演出创建时间
	private String des; // 描述
	/**
	 * hot is a long while num is an int; neither is checked or derived from the other.
	 */
	private long hot;
	private int id; // id
	private int isOffline; // 0.线上，1.线下
	private List<MoreReservationsBean> moreReservations; // 其他预约
	private int num;
	/**
	 * A raw int with no constants in this class, separate from the status of the result beans that
	 * carry this bean.
	 */
	private int status;
	private String title; // 演出标题

	public String getAddress() {
		return address;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDes() {
		return des;
	}

	public long getHot() {
		return hot;
	}

	public int getId() {
		return id;
	}

	public int getIsOffline() {
		return isOffline;
	}

	public List<MoreReservationsBean> getMoreReservations() {
		return moreReservations;
	}

	public int getNum() {
		return num;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setHot(long hot) {
		this.hot = hot;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsOffline(int isOffline) {
		this.isOffline = isOffline;
	}

	public void setMoreReservations(List<MoreReservationsBean> moreReservations) {
		this.moreReservations = moreReservations;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
