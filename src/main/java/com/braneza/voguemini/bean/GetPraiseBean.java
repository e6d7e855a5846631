/*
 * Holds three int values from a praise reply, status, nums and praisestatus, with plain accessors
 * and a toString that prints all three. It has no objectFromData helper and does not extend
 * BaseBean.
 */
package com.braneza.voguemini.bean;

import java.io.Serializable;

public class GetPraiseBean implements Serializable{


    /**
     * All three fields are primitive ints, so unset values read as 0.
     */
    private int status;
    private int nums;
    private int praisestatus;

    public int getNums() {
        return nums;
    }

    public int getPraisestatus() {
        return praisestatus;
    }

    public int getStatus() {
        return status;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setPraisestatus(int praisestatus) {
        this.praisestatus = praisestatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GetPraiseBean{" +
                "status=" + status +
                ", nums=" + nums +
                ", praisestatus=" + praisestatus +
                '}';
    }
}
