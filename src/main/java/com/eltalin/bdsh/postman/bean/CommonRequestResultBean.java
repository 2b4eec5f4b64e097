package com.eltalin.bdsh.postman.bean;

/**
 * Generic action result: status 1 is success, error is the message to show and info an
 * optional message text.
 */
public class CommonRequestResultBean {

    private String error;
    private int status;
    private String info;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
