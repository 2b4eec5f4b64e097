/*
 * Carries the wallet response. status and error describe the call, and InfoBean holds the balance,
 * the monthly withdrawal count, and two payout accounts, each with an owner name.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * Rider wallet: balance, payout accounts and the deposit held.
 */
public class BlanceBean {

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

        private double money;
        /**
         * Public and without a getter, so it is read directly. As a Double it stays null, not 0,
         * when never set.
         */
        public Double depositMoney;
        /**
         * Withdrawals allowed per month.
         */
        private int monthPopTimes;
        /**
         * Each account string is paired with the real-name field that follows it; tenpay and
         * tenpayRealName form the second pair.
         */
        private String alipay;
        private String alipayRealName;
        private String tenpay;
        private String tenpayRealName;

        public double getMoney() {
            return money;
        }

        public int getMonthPopTimes() {
            return monthPopTimes;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public String getTenpay() {
            return tenpay;
        }

        public String getTenpayRealName() {
            return tenpayRealName;
        }
    }
}
