/*
 * Holds one ticket tier of a concert as a plain mutable bean, with price, counts, sort position
 * and the ids of its concert and plan. Getters and setters read and write the fields directly,
 * with no validation or derived values.
 */
package com.dalritia.sound.domain;

public class ConcertTicketBean {
	private long id;//":24,
	private String des;//":"288票",
	private int sort;//":1,
	private long money;//":10,
	private int count;//":0,
	/**
	 * This is a primitive long, so it cannot hold null as the sample comment shows. An unset value
	 * reads as 0.
	 */
	private long concertPlanId;//null,
	private long concertId;//":18,
	/**
	 * Stored separately from count. Nothing here keeps the two in step or stops this value from
	 * going negative.
	 */
	private int remainCount;//":0
	
	public long getConcertId() {
		return concertId;
	}
	public long getConcertPlanId() {
		return concertPlanId;
	}
	public int getCount() {
		return count;
	}
	public String getDes() {
		return des;
	}
	public long getId() {
		return id;
	}
	public long getMoney() {
		return money;
	}
	public int getRemainCount() {
		return remainCount;
	}
	public int getSort() {
		return sort;
	}
	public void setConcertId(long concertId) {
		this.concertId = concertId;
	}
	public void setConcertPlanId(long concertPlanId) {
		this.concertPlanId = concertPlanId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMoney(long money) {
		this.money = money;
	}
	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
}
