/*
 * Holds the history response. InfoBean pairs the period's total money and order count with a list
 * of statistics rows, and that list is passed to HistoryOrderAdapter. The totals are primitives
 * and read 0 when not set.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * History statistics: totals for the period plus a page of statistics rows.
 */
public class HistryOrderListBean {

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

        private double totalMoney;
        private int totalOrderCount;
        /**
         * May be null. HistoryOrderAdapter accepts that and reports zero rows, so the list needs
         * no null check before being passed in.
         */
        private List<PostmanStatisticsesBean> postmanStatisticses;

        public double getTotalMoney() {
            return totalMoney;
        }

        public int getTotalOrderCount() {
            return totalOrderCount;
        }

        public List<PostmanStatisticsesBean> getPostmanStatisticses() {
            return postmanStatisticses;
        }

        /**
         * One statistics row, read by HistoryOrderAdapter.
         */
        public static class PostmanStatisticsesBean {

            /**
             * Day of the row, epoch ms.
             */
            private Long createTime;
            /**
             * Per-row totals; primitives, so a row without them shows 0 in the adapter.
             */
            private double totalMoney;
            private int totalOrderCount;

            public Long getCreateTime() {
                return createTime;
            }

            public double getTotalMoney() {
                return totalMoney;
            }

            public int getTotalOrderCount() {
                return totalOrderCount;
            }
        }
    }
}
