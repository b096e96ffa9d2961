/*
 * Carries one discussion topic in a music circle with its author, cover, counts and comment list,
 * as a mutable holder whose accessors do no validation or derivation. Unlike the album types,
 * circleId and userId are stored as long here, so values beyond int range survive a set and a get.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class CircleTopicBean {
    private long circleId;
    private String content;
    private String createTime;
    /**
     * createTime and formatDate are both plain strings, and neither is parsed or derived from the
     * other.
     */
    private String formatDate;
    private String coverUri;
    private int favorCount;
    /**
     * isFavor is a raw int, not a boolean, and no value is given a meaning here.
     */
    private int isFavor;
    /**
     * favorCount and commentCount are stored values rather than counts of the comments list, so a
     * partial comments list can sit beside a larger commentCount.
     */
    private int commentCount;
    /**
     * user and userId are independent, so setting user does not update userId.
     */
    private UserBean user;
    private long userId;
    private List<CircleTopicCommentBean> comments;
    private int id;
    private String title;

    public long getCircleId() {
        return circleId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public String getCoverUri() {
        return coverUri;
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

    public UserBean getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public List<CircleTopicCommentBean> getComments() {
        return comments;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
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

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setComments(List<CircleTopicCommentBean> comments) {
        this.comments = comments;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
