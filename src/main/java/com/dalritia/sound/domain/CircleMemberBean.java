/*
 * Holds one member of a music circle and also serves as a Comparator of members by their sortKey,
 * so any instance can be passed to a sort call to order a member list. It is Serializable, which
 * keeps it usable inside a serialized CircleBean.
 */
package com.dalritia.sound.domain;

import java.io.Serializable;
import java.util.Comparator;

/***
 * 音乐圈成员实体类
 */
public class CircleMemberBean implements Comparator<CircleMemberBean>, Serializable {

    private int userId;
    private int circleId;
    private String sortKey;
    private String circleRemark;
    private int isAttention;
    private String createTime;
    private int type;
    private String userCard;
    private UserBean user;
    /**
     * isOwner and isAttention are raw int flags that are set independently of every other field.
     */
    private int isOwner;

    public String getCircleRemark() {
        return circleRemark;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getUserId() {
        return userId;
    }

    public int getCircleId() {
        return circleId;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public String getUserCard() {
        return userCard;
    }

    public UserBean getUser() {
        return user;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setCircleRemark(String circleRemark) {
        this.circleRemark = circleRemark;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * compare ignores the instance it is called on and orders two members by String.compareTo of
     * their sort keys. That comparison is case-sensitive and works by UTF-16 code unit, so "B"
     * sorts before "a" and "10" sorts before "9". Both keys must be non-null, or a
     * NullPointerException is thrown.
     */
    @Override
    public int compare(CircleMemberBean o1, CircleMemberBean o2) {

        return o1.getSortKey().compareTo(o2.getSortKey());
    }
}
