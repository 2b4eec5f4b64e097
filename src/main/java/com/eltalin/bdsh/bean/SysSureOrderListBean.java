package com.eltalin.bdsh.bean;

/**
 * Local record (a DbUtils table of its own) of system-dispatched orders awaiting the rider's confirmation.
 * The key id is the orderNo, so saving the same order again replaces its row; createTime
 * (epoch ms) is the column the clean-up deletes by.
 */
public class SysSureOrderListBean {

    private String id;
    private String orderNo;
    private Long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        this.id = orderNo;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
