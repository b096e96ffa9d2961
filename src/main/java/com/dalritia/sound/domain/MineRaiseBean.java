/*
 * Pairs a concert with a join record. The accessors are named concertBean and
 * concertJoinRecordBean but read and write the concert and concertJoinRecord fields.
 */
package com.dalritia.sound.domain;

public class MineRaiseBean {
	
	private ConcertBean concert;
	private ConcertJoinRecordBean concertJoinRecord;
	
	public ConcertBean getConcertBean() {
		return concert;
	}
	public ConcertJoinRecordBean getConcertJoinRecordBean() {
		return concertJoinRecord;
	}
	public void setConcertBean(ConcertBean concert) {
		this.concert = concert;
	}
	public void setConcertJoinRecordBean(ConcertJoinRecordBean concertJoinRecord) {
		this.concertJoinRecord = concertJoinRecord;
	}

}
