/*
 * Carries one photo album posted in a music circle, together with its poster, pictures and
 * comments. The getters and setters only read and write fields, with no validation or derivation.
 * Lists are held by reference, so if a caller changes a list after passing it to a setter, the
 * getter returns the changed list.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class CircleAlbumBean {

    private String picUri;
    /**
     * circleId is stored as an int, but getCircleId returns it widened to long; the setter still
     * takes an int, so only values in int range can be set, e.g. setCircleId(7) makes
     * getCircleId() return 7L.
     */
    private int circleId;
    private int userId;
    private String createTime;
    private String formatDate;
    /**
     * pictureCount, favorCount and commentCount are stored counts and are not computed from the
     * pictures or comments lists, so they may differ from those lists' sizes.
     */
    private int pictureCount;
    private int favorCount;
    private int isFavor;
    private int commentCount;
    private UserBean user;
    private List<CircleAlbumCommentBean> comments;
    private List<String> pictures;
    private int id;

    public String getPicUri() {
        return picUri;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<CircleAlbumCommentBean> getComments() {
        return comments;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public UserBean getUser() {
        return user;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(List<CircleAlbumCommentBean> comments) {
        this.comments = comments;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
