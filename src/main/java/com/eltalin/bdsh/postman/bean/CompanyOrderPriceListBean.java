/*
 * Lists the allowance each company gives for an order. Each entry pairs a company id with its
 * amount.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * Per-company allowance offered for one order.
 */
public class CompanyOrderPriceListBean {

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

        /**
         * Primitive fields, so an entry missing a value reads as 0.
         */
        private long companyId;
        private double allowance;

        public long getCompanyId() {
            return companyId;
        }

        public double getAllowance() {
            return allowance;
        }
    }
}
