package com.eltalin.bdsh.bean;

/**
 * Local record (a DbUtils table of its own) of orders that ran past their time.
 * The key id is the orderNo, so saving the same order again replaces its row; createTime
 * (epoch ms) is the column the clean-up deletes by.
 */
public class OutTimeOrderListBean {

    private String id;
    private String orderNo;
    private Long createTime;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        this.id = orderNo;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
