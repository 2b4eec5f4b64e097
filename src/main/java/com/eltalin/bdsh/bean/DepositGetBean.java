package com.eltalin.bdsh.bean;

/**
 * Required-deposit response: info is the deposit amount.
 */
public class DepositGetBean {

    public String error;
    public int status;
    public Double info;
}
