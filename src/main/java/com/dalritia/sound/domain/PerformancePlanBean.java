/*
 * Holds one plan of a performance: its date text, sort order, owning performance id and the ticket
 * entries offered under it.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class PerformancePlanBean {
	private String date;
	private long id;
	/**
	 * Declared long, while PerformancesBean keeps its id as an int; an int id widens to long
	 * without loss when the two are compared.
	 */
	private long performanceId;
	private List<PerformanceTicketBean> performanceTickets;
	private int sort;

	public String getDate() {
		return date;
	}

	public long getId() {
		return id;
	}

	public long getPerformanceId() {
		return performanceId;
	}

	public List<PerformanceTicketBean> getPerformanceTickets() {
		return performanceTickets;
	}

	public int getSort() {
		return sort;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPerformanceId(long performanceId) {
		this.performanceId = performanceId;
	}

	public void setPerformanceTickets(List<PerformanceTicketBean> performanceTickets) {
		this.performanceTickets = performanceTickets;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
