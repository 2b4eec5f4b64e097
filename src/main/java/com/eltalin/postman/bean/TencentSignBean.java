package com.eltalin.postman.bean;

/**
 * Tencent IM sign: info is the user signature.
 */
public class TencentSignBean {

    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
