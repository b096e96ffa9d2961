/*
 * Wraps a concert goods response whose data is a list of ConcertPlanBean, alongside errmsg and
 * status; nothing here checks status, and the list is held by reference.
 */
package com.dalritia.sound.domain;

import java.util.List;

public class ConcertGoodsResultBean {

    private List<ConcertPlanBean> data;
    private String errmsg;
    private int status;

    public List<ConcertPlanBean> getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<ConcertPlanBean> data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
