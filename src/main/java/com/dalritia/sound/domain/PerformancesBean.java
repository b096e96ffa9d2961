/*
 * Describes one auction performance: place, city, cover, dates, price bounds, fees, state and a
 * list of further rounds. It is the shared element type for the list, home and detail responses in
 * this package, so a field added here appears in all of them. Setters store values as given, and
 * no method compares minMoney with maxMoney or checks the state range.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class PerformancesBean {
	private String address; // 演出拍卖地点
	private int cityCode; // 所在城市
	private String coverUri; // 封面uri
	private String createDate; // 创建日期
	private String date;
	private String des; // 描述
	/**
	 * expressMoney and safeMoney are longs like the price bounds, and the bean does no sums across
	 * them.
	 */
	private long expressMoney;
	/**
	 * Stored as text; no encoding or decoding of the hash happens in this bean.
	 */
	private String geohash; // 物理hash
	/**
	 * Kept as an int here, while PerformancePlanBean and PerformanceTicketBean hold performanceId
	 * as a long.
	 */
	private int id; // id

	/**
	 * An int flag like MusicDetailBean.isFavor, but under the name isFavorites.
	 */
	private int isFavorites; // 是否喜欢
	/**
	 * Both price bounds are longs; with minMoney 100 and maxMoney 500 the bean keeps both as given
	 * and never compares them.
	 */
	private long maxMoney; // 最大竞拍价格
	private long minMoney; // 起拍价
	private String minTitle;
	/**
	 * Null until set; holds MorePerformancesBean entries, not further PerformancesBean objects.
	 */
	private List<MorePerformancesBean> morePerformances; // 最新拍卖期数
	private long safeMoney;
	private int sort;
	private int state; // 0.未开始 1.进行中 2.已结束
	private String takeAddress;
	private String title; // 演出拍卖标题

	public String getAddress() {
		return address;
	}

	public int getCityCode() {
		return cityCode;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDate() {
		return date;
	}

	public String getDes() {
		return des;
	}

	public long getExpressMoney() {
		return expressMoney;
	}

	public String getGeohash() {
		return geohash;
	}

	public int getId() {
		return id;
	}

	public int getIsFavorites() {
		return isFavorites;
	}

	public long getMaxMoney() {
		return maxMoney;
	}

	public long getMinMoney() {
		return minMoney;
	}

	public String getMinTitle() {
		return minTitle;
	}

	public List<MorePerformancesBean> getMorePerformances() {
		return morePerformances;
	}

	public long getSafeMoney() {
		return safeMoney;
	}

	public int getSort() {
		return sort;
	}

	public int getState() {
		return state;
	}

	public String getTakeAddress() {
		return takeAddress;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setExpressMoney(long expressMoney) {
		this.expressMoney = expressMoney;
	}

	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsFavorites(int isFavorites) {
		this.isFavorites = isFavorites;
	}

	public void setMaxMoney(long maxMoney) {
		this.maxMoney = maxMoney;
	}

	public void setMinMoney(long minMoney) {
		this.minMoney = minMoney;
	}

	public void setMinTitle(String minTitle) {
		this.minTitle = minTitle;
	}

	public void setMorePerformances(List<MorePerformancesBean> morePerformances) {
		this.morePerformances = morePerformances;
	}

	public void setSafeMoney(long safeMoney) {
		this.safeMoney = safeMoney;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTakeAddress(String takeAddress) {
		this.takeAddress = takeAddress;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
