/*
 * Describes one plan of a concert, as plain fields: the concert it belongs to, a date string, a
 * sort value and its list of ConcertTicketBean.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class ConcertPlanBean {

    /**
     * concertId and id are longs, so ids beyond int range are kept intact.
     */
    private long concertId;
    private String date;
    private List<ConcertTicketBean> concertTickets;
    private long id;
    /**
     * sort is only stored, and nothing here orders plans or tickets by it.
     */
    private int sort;

    public long getConcertId() {
        return concertId;
    }

    public String getDate() {
        return date;
    }

    public List<ConcertTicketBean> getConcertTickets() {
        return concertTickets;
    }

    public long getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public void setConcertId(long concertId) {
        this.concertId = concertId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setConcertTickets(List<ConcertTicketBean> concertTickets) {
        this.concertTickets = concertTickets;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
