/*
 * Holds a response's error text, status code, info message and an empty data object.
 */
package com.eltalin.bdsh.bean;

import java.io.Serializable;

public class DepositBean implements Serializable {


    public String error;
    public int status;
    public String info;
    public InfoData data;


    public static class InfoData {
    }

    public static class InfoBean {
    }
}
