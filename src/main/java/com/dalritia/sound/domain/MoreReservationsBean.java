/*
 * Holds one entry in a reservations list: id, title, address, cover URI, description, a hot value,
 * an offline flag and a creation date, each with a plain getter and setter.
 */
package com.dalritia.sound.domain;

public class MoreReservationsBean {
     private int id; //":5,
     private String title;//":"aaa",
     private String address;//":"bbb",
     private String coverUri;//":"gg.jpg",
     private String des;//":"ss",
     /**
      * A long, 10000 in the sample, so values beyond the int range still fit.
      */
     private long hot;//":10000,
     /**
      * An int flag rather than a boolean. No constant or check here limits it to 0 or 1.
      */
     private int isOffline;//":0,
     private String createDate;
     
	public String getAddress() {
		return address;
	}
	public String getCoverUri() {
		return coverUri;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getDes() {
		return des;
	}
	public long getHot() {
		return hot;
	}
	public int getId() {
		return id;
	}
	public int getIsOffline() {
		return isOffline;
	}
	public String getTitle() {
		return title;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setHot(long hot) {
		this.hot = hot;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsOffline(int isOffline) {
		this.isOffline = isOffline;
	}
	public void setTitle(String title) {
		this.title = title;
	}
     
}
