/*
 * Holds one order record that can refer to a gold exchange, a concert or a performance. It also
 * holds a trade number, creation date, status, type code, ticket counts, and money and gold
 * totals. Each accessor reads or writes one field as given. No totals are computed here, so
 * sumMoney is not derived from ticket counts or prices.
 */
package com.dalritia.sound.domain;

public class MineOrderBean {
	
	/**
	 * Nested references default to null. Any of goldExchange, concert and performance can be null
	 * when unset, so check each one before use.
	 */
	private GoldBean goldExchange;
	private String createDate;
	private ConcertBean concert;
	private String tradeNo;
	private long id;//":8,
	/**
	 * status is a long and myOrdersType is an int. Both are plain codes with no constants here,
	 * and each reads 0 until set.
	 */
	private long status;//":0,
	/**
	 * Money and gold amounts are whole numbers stored as long, so fractional amounts cannot be
	 * held. The unit is whatever the source uses.
	 */
	private long sumMoney;//":10,
	private int myOrdersType;//":0,
	private long performanceTicketCount;//":0,
	private long concertTicketCount;//":1,
	private long sumGold;//":0,
	private long performancetTicketMoney;//":0,
	
	private PerformancesBean performance;
	public ConcertBean getConcert() {
		return concert;
	}

	public long getConcertTicketCount() {
		return concertTicketCount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public GoldBean getGoldExchange() {
		return goldExchange;
	}

	public long getId() {
		return id;
	}

	public int getMyOrdersType() {
		return myOrdersType;
	}

	public PerformancesBean getPerformance() {
		return performance;
	}

	public long getPerformanceTicketCount() {
		return performanceTicketCount;
	}

	public long getPerformancetTicketMoney() {
		return performancetTicketMoney;
	}

	public long getStatus() {
		return status;
	}

	public long getSumGold() {
		return sumGold;
	}

	public long getSumMoney() {
		return sumMoney;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setConcert(ConcertBean concert) {
		this.concert = concert;
	}

	public void setConcertTicketCount(long concertTicketCount) {
		this.concertTicketCount = concertTicketCount;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setGoldExchange(GoldBean goldExchange) {
		this.goldExchange = goldExchange;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMyOrdersType(int myOrdersType) {
		this.myOrdersType = myOrdersType;
	}

	public void setPerformance(PerformancesBean performance) {
		this.performance = performance;
	}

	public void setPerformanceTicketCount(long performanceTicketCount) {
		this.performanceTicketCount = performanceTicketCount;
	}

	public void setPerformancetTicketMoney(long performancetTicketMoney) {
		this.performancetTicketMoney = performancetTicketMoney;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public void setSumGold(long sumGold) {
		this.sumGold = sumGold;
	}

	public void setSumMoney(long sumMoney) {
		this.sumMoney = sumMoney;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	
}
