package com.eltalin.bdsh.postman.bean;

/**
 * Server API version: info is a dotted version string such as "4.3.79".
 */
public class SysApiVersionBean {

    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
