package com.eltalin.bdsh.bean;

/**
 * Shop online-time response: info is the shop's last online time in epoch ms.
 */
public class OnlineTimeBean {

    private String error;
    private int status;
    private Long info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getInfo() {
        return info;
    }

    public void setInfo(Long info) {
        this.info = info;
    }
}
