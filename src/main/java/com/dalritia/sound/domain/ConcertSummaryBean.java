/*
 * Holds aggregate figures for one concert: money raised, target money, support, sale and ticket
 * counts, and a progress value.
 */
package com.dalritia.sound.domain;

public class ConcertSummaryBean {
    private long money;
    private long supportCount;
    private long saleCount;
    private long ticketCount;
    private long targetMoney;
    /**
     * progress is stored as given and is not computed from money and targetMoney, so setting
     * either amount leaves progress unchanged; callers that need the three to agree must set all
     * of them.
     */
    private double progress;

    public long getMoney() {
        return money;
    }

    public long getSupportCount() {
        return supportCount;
    }

    public long getSaleCount() {
        return saleCount;
    }

    public long getTicketCount() {
        return ticketCount;
    }

    public long getTargetMoney() {
        return targetMoney;
    }

    public double getProgress() {
        return progress;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }

    public void setSaleCount(long saleCount) {
        this.saleCount = saleCount;
    }

    public void setTicketCount(long ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTargetMoney(long targetMoney) {
        this.targetMoney = targetMoney;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
