package com.eltalin.bdsh.bean;

/**
 * Aliyun real-person token response: info carries the token when status is 1.
 */
public class ALiYunTokenBean {

    public String error;
    public int status;
    public String info;
}
