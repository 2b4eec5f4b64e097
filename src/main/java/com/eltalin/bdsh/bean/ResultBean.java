/*
 * Holds a status code and an error text, read only through getters.
 */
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

    public int getStatus() {
        return status;
    }
}
