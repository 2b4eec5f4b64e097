package com.eltalin.bdsh.bean;

/**
 * Shop online-time response: info is the shop's last online time in epoch ms.
 */
public class OnlineTimeBean {

    private int status;
    private Long info;

    public int getStatus() {
        return status;
    }

    public Long getInfo() {
        return info;
    }
}
