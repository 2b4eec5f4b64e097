package com.eltalin.bdsh.bean;

/**
 * Required-deposit response: info is the deposit amount.
 */
public class DepositGetBean {

    public int status;
    public Double info;
}
