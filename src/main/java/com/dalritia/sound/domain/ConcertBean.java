/*
 * Holds one concert listing with its place, money amounts, flags, support list and summary, as a
 * mutable bean whose getters and setters only read and write fields. It does not implement
 * Serializable, unlike CircleBean, so Java serialization cannot write it as it stands. Nested data
 * comes as a list of ConcertSupportBean and a ConcertSummaryBean, both held by reference.
 */
package com.dalritia.sound.domain;

import java.util.List;

/***
 * 演唱会信息实体类
 */
public class ConcertBean {

    private String coverUri;
    private String title;
    private String address;
    private String date;
    /**
     * isAd, isFavorites and isTopic are raw int flags; this class assigns no meaning to their
     * values and does not relate isAd to adUri.
     */
    private int isAd;
    /**
     * expressMoney and safeMoney are longs stored as given, with no unit conversion or sign check.
     */
    private long expressMoney;
    /**
     * geohash is kept as an opaque string and distance as a separate int, and nothing here
     * computes distance from geohash.
     */
    private String geohash;
    private String createTime;
    private String des;
    /**
     * state is a raw int with no meaning assigned in this class.
     */
    private int state;
    private int isFavorites;
    private int isTopic;
    private long safeMoney;
    private String adUri;
    /**
     * past is a long stored as set; this class does not compute it from date.
     */
    private long past;
    private int cityCode;
    private String takeAddress;
    /**
     * sort is only stored, and this class does not order anything by it.
     */
    private int sort;
    /**
     * concertSupports is held by reference, so later changes to the caller's list show through
     * getConcertSupports.
     */
    private List<ConcertSupportBean> concertSupports;
    /**
     * summaryId and concertSummary are stored independently, so setting one does not update the
     * other.
     */
    private long summaryId;
    private int distance;
    private ConcertSummaryBean concertSummary;
    private int id;

    public String getCoverUri() {
        return coverUri;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public long getExpressMoney() {
        return expressMoney;
    }

    public String getGeohash() {
        return geohash;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public int getState() {
        return state;
    }

    public int getIsFavorites() {
        return isFavorites;
    }

    public int getIsTopic() {
        return isTopic;
    }

    public long getSafeMoney() {
        return safeMoney;
    }

    public String getAdUri() {
        return adUri;
    }

    public long getPast() {
        return past;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public int getSort() {
        return sort;
    }

    public long getSummaryId() {
        return summaryId;
    }

    public ConcertSummaryBean getConcertSummary() {
        return concertSummary;
    }

    public int getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public int getIsAd() {
        return isAd;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpressMoney(long expressMoney) {
        this.expressMoney = expressMoney;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
    }

    public void setSafeMoney(long safeMoney) {
        this.safeMoney = safeMoney;
    }

    public void setAdUri(String adUri) {
        this.adUri = adUri;
    }

    public void setPast(long past) {
        this.past = past;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSummaryId(long summaryId) {
        this.summaryId = summaryId;
    }

    public void setConcertSummary(ConcertSummaryBean concertSummary) {
        this.concertSummary = concertSummary;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public List<ConcertSupportBean> getConcertSupports() {
        return concertSupports;
    }

    public void setConcertSupports(List<ConcertSupportBean> concertSupports) {
        this.concertSupports = concertSupports;
    }
}
