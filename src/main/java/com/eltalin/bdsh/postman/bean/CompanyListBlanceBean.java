/*
 * Lists one balance entry per company. Each DataBean holds the company id and name plus the three
 * amounts that the withdrawable figure combines.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * Per-company balances: withdrawable = money + allowance - applyMoney.
 */
public class CompanyListBlanceBean {

    private String error;
    private int status;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long companyId;
        private String postCompanyName;
        private double money;
        private double allowance;
        /**
         * Subtracted in the withdrawable sum: with money 100, allowance 20 and applyMoney 30, the
         * result is 100 + 20 - 30 = 90.
         */
        private double applyMoney;

        public long getCompanyId() {
            return companyId;
        }

        public String getPostCompanyName() {
            return postCompanyName;
        }

        public double getMoney() {
            return money;
        }

        public double getAllowance() {
            return allowance;
        }

        public double getApplyMoney() {
            return applyMoney;
        }
    }
}
