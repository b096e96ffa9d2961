/*
 * Holds one activity of a music circle as plain mutable state: each field has a matching getter
 * and setter, and no method validates, converts or links values, so whatever a caller or
 * deserializer sets is returned unchanged.
 */
package com.dalritia.sound.domain;

/**
 * 音乐圈活动信息实体类
 */
public class CircleActivityBean {

    private String address;
    /**
     * date and formatDate are separate strings, and nothing here derives one from the other, so
     * code that changes date must also set formatDate itself.
     */
    private String date;
    private String subject;
    private String formatDate;
    private String createTime;
    /**
     * user and userId are stored independently, so setting user does not update userId and the two
     * can disagree.
     */
    private UserBean user;
    private long userId;
    private int joinCount;
    /**
     * isJoin is an int rather than a boolean, and this class gives no meaning to its values.
     */
    private int isJoin;
    private int id;

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getSubject() {
        return subject;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UserBean getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getId() {
        return id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setId(int id) {
        this.id = id;
    }
}
