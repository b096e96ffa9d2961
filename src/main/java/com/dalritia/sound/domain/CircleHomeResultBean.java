/*
 * Wraps a circle home response as data plus errmsg and status; nothing here interprets status, so
 * the caller decides from it whether data is usable.
 */
package com.dalritia.sound.domain;

public class CircleHomeResultBean {

    private CircleHomeBean data;
    private String errmsg;
    private int status;

    public CircleHomeBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(CircleHomeBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
