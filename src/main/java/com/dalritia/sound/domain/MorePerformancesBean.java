/*
 * Holds one entry in a performance list: id, titles, description, cover URI, a price range,
 * address, state and sort codes, creation date, a favorites flag, a city code, a date string and a
 * geohash. Every accessor reads or writes one field directly, and the class computes nothing from
 * them.
 */
package com.dalritia.sound.domain;

/**
 * 手术会列表
 */
public class MorePerformancesBean {
	private int id;//":17,
	private String title;//":"2",
	private String minTitle;//":"3",
	private String des;//":"fengche",
	private String coverUri;//":"9.jpg",
	/**
	 * minMoney and maxMoney form a range, but nothing here checks that minMoney is not above
	 * maxMoney. Both default to 0.
	 */
	private long minMoney;//":10,
	private long maxMoney;//":100,
	private String address;//":"1",
	private int state;//":1,
	private int sort;//":0,
	private String createDate;
	/**
	 * An int flag, 0 in the sample. Any int value is accepted.
	 */
	private int isFavorites;//":0
	/**
	 * Stored as an int, so a code with leading zeros loses them when held here.
	 */
	private int cityCode;//出发城市
	private String date;
	/**
	 * Kept as the string given. No location encoding or decoding happens in this class.
	 */
	private String geohash;
	
	public String getGeohash() {
		return geohash;
	}
	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getMinTitle() {
		return minTitle;
	}
	public String getDes() {
		return des;
	}
	public String getCoverUri() {
		return coverUri;
	}
	public long getMinMoney() {
		return minMoney;
	}
	public long getMaxMoney() {
		return maxMoney;
	}
	public String getAddress() {
		return address;
	}
	public int getState() {
		return state;
	}
	public int getSort() {
		return sort;
	}
	public String getCreateDate() {
		return createDate;
	}
	public int getIsFavorites() {
		return isFavorites;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMinTitle(String minTitle) {
		this.minTitle = minTitle;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}
	public void setMinMoney(long minMoney) {
		this.minMoney = minMoney;
	}
	public void setMaxMoney(long maxMoney) {
		this.maxMoney = maxMoney;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setIsFavorites(int isFavorites) {
		this.isFavorites = isFavorites;
	}
	public int getCityCode() {
		return cityCode;
	}
	public String getDate() {
		return date;
	}
	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}
	public void setDate(String date) {
		this.date = date;
	}
	

}
