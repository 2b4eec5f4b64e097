package com.eltalin.bdsh.bean;

/**
 * Plain status/error result.
 */
public class ResultBean {

    private String error;
    private int status;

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
}
