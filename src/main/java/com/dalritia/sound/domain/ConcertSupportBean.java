/*
 * Holds one support option of a concert as a plain mutable bean: a description, a sort position,
 * two money amounts and the concert it belongs to. Each field has a getter and setter that read or
 * write it directly, with no checks.
 */
package com.dalritia.sound.domain;

public class ConcertSupportBean {
	
	private int id;//":21,
	private String des;//":"al",
	private int sort;//":1,
	private long supportMoney;//":101,
	private long expressMoney;//":10,
	/**
	 * Links the option to its concert by id. As a primitive long it reads 0 until set.
	 */
	private long concertId;//":3
	
	public long getConcertId() {
		return concertId;
	}
	public String getDes() {
		return des;
	}
	public long getExpressMoney() {
		return expressMoney;
	}
	public int getId() {
		return id;
	}
	public int getSort() {
		return sort;
	}
	public long getSupportMoney() {
		return supportMoney;
	}
	public void setConcertId(long concertId) {
		this.concertId = concertId;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setExpressMoney(long expressMoney) {
		this.expressMoney = expressMoney;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setSupportMoney(long supportMoney) {
		this.supportMoney = supportMoney;
	}
	
}
