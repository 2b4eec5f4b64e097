package com.eltalin.bdsh.postman.bean;

/**
 * Deposit recharge submit result: info.orderNo is the recharge order to pay.
 */
public class WalletBean {

    private String error;
    private int status;
    private InfoBean info;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
