/*
 * Wraps a concert details response as a ConcertBean in data, plus errmsg and status, which this
 * class does not interpret.
 */
package com.dalritia.sound.domain;

public class ConcertDetailsResultBean {

    private ConcertBean data;
    private String errmsg;
    private int status;

    public ConcertBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(ConcertBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Datas is a non-static inner class, so each instance needs an enclosing
     * ConcertDetailsResultBean; the outer class keeps no Datas field, and its data field holds a
     * ConcertBean.
     */
    public class Datas{

        private PerformancesBean performance;

        public PerformancesBean getPerformance() {
            return performance;
        }

        public void setPerformance(PerformancesBean performance) {
            this.performance = performance;
        }
    }
}
