/*
 * Carries the display data for one entry of a circle photo list: image strings, a name, a time
 * text and three integer counts, with getters and setters that only read and write fields.
 */
package com.dalritia.sound.domain;

public class CirclePhotoListBean {

    private String photoImg;
    private String photoName;
    /**
     * photoTime is kept as a string, so this class does no parsing or time-zone handling.
     */
    private String photoTime;
    private String photoContentImg;
    /**
     * photoLv, photoPraise and photoNum are plain ints with no range check, so negative values are
     * stored as given.
     */
    private int photoLv;
    private int photoPraise;
    private int photoNum;

    public String getPhotoImg() {
        return photoImg;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public String getPhotoContentImg() {
        return photoContentImg;
    }

    public int getPhotoLv() {
        return photoLv;
    }

    public int getPhotoPraise() {
        return photoPraise;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoImg(String photoImg) {
        this.photoImg = photoImg;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public void setPhotoContentImg(String photoContentImg) {
        this.photoContentImg = photoContentImg;
    }

    public void setPhotoLv(int photoLv) {
        this.photoLv = photoLv;
    }

    public void setPhotoPraise(int photoPraise) {
        this.photoPraise = photoPraise;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }
}
