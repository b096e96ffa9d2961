/*
 * Holds one ticket tier: its price, total and remaining counts, sort key and the ids linking it to
 * a performance and a plan.
 */
package com.dalritia.sound.domain;

public class PerformanceTicketBean {
	private long count; // 此套餐总数
	private String des; // 描述
	private long id; // 套餐ID
	private long money; // 此档套餐标价
	private long performanceId; // 所有者
	/**
	 * Holds the plan id as a long, matching the long id of PerformancePlanBean.
	 */
	private long performancetPlanId; // 场次
	/**
	 * Setters store values unchecked, so the relation between remainCount and count, such as 3
	 * remaining of 10, holds only if whoever fills the bean keeps it.
	 */
	private long remainCount; // 剩余数量
	private int sort; // 排序字段

	public long getCount() {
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

	public long getPerformanceId() {
		return performanceId;
	}

	public long getPerformancetPlanId() {
		return performancetPlanId;
	}

	public long getRemainCount() {
		return remainCount;
	}

	public int getSort() {
		return sort;
	}

	public void setCount(long count) {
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

	public void setPerformanceId(long performanceId) {
		this.performanceId = performanceId;
	}

	public void setPerformancetPlanId(long performancetPlanId) {
		this.performancetPlanId = performancetPlanId;
	}

	public void setRemainCount(long remainCount) {
		this.remainCount = remainCount;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
