/*
 * Exposes one read-only amount, payMoney, held as a long.
 */
package com.dalritia.sound.domain;

/**
 * One join of a crowdfunded concert.
 */
public class ConcertJoinRecordBean {
	private long payMoney;

	public long getPayMoney() {
		return payMoney;
	}
}
