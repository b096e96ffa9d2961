/*
 * Carries one comment on a circle topic, with sender and receiver users and a reference to an
 * earlier comment; the accessors only read and write fields.
 */
package com.dalritia.sound.domain;

/**
 * 音乐圈讨论评论信息实体类
 */
public class CircleTopicCommentBean {

    /**
     * Unlike CircleAlbumCommentBean, every id here, including refCommnetId, is read back as an
     * int, so each value keeps the same type on set and get.
     */
    private int refCommnetId;
    private int circleTopicId;
    private String createDate;
    /**
     * createDate and formatDate are separate strings, and neither is derived from the other.
     */
    private String formatDate;
    private String content;
    /**
     * type is kept as a raw int, with no meaning assigned in this class.
     */
    private int type;
    private int refCommentUserId;
    /**
     * sender and receiver are UserBean references held separately from userId and
     * refCommentUserId, so updating one does not update the other.
     */
    private UserBean sender;
    private UserBean receiver;
    private int userId;
    private int id;

    public int getRefCommnetId() {
        return refCommnetId;
    }

    public int getCircleTopicId() {
        return circleTopicId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getRefCommentUserId() {
        return refCommentUserId;
    }

    public UserBean getSender() {
        return sender;
    }

    public UserBean getReceiver() {
        return receiver;
    }

    public int getUserId() {
        return userId;
    }

    public int getId() {
        return id;
    }

    public void setRefCommnetId(int refCommnetId) {
        this.refCommnetId = refCommnetId;
    }

    public void setCircleTopicId(int circleTopicId) {
        this.circleTopicId = circleTopicId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRefCommentUserId(int refCommentUserId) {
        this.refCommentUserId = refCommentUserId;
    }

    public void setSender(UserBean sender) {
        this.sender = sender;
    }

    public void setReceiver(UserBean receiver) {
        this.receiver = receiver;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
