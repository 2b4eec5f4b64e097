/*
 * Carries one statistics response. InfoBean holds the balance, today's money and order count, the
 * monthly count, the reminder pair isRemind and remindTime, and the on-duty flag. Everything is
 * primitive with getters only, so any value the response leaves out reads as 0.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * Rider business statistics for today plus the work and reminder settings.
 */
public class BussinessStatisticsBean {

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

        /**
         * Wallet balance.
         */
        private double account;
        private double todayMoney;
        private int todayOrderCount;
        private int monthPopTimes;
        /**
         * isRemind and remindTime are read together as the reminder setting. Both are plain ints
         * with no checking here, so unset means 0.
         */
        private int isRemind;
        private int remindTime;
        /**
         * 1 on duty.
         */
        private int isWork;

        public double getAccount() {
            return account;
        }

        public double getTodayMoney() {
            return todayMoney;
        }

        public int getTodayOrderCount() {
            return todayOrderCount;
        }

        public int getMonthPopTimes() {
            return monthPopTimes;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public int getRemindTime() {
            return remindTime;
        }

        public int getIsWork() {
            return isWork;
        }
    }
}
