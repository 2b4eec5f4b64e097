/*
 * Parsed withdrawal history response: a status, a row count, and one entry per withdrawal with its
 * amount and done flag.
 */
package com.eltalin.postman.bean;

import java.util.List;

/**
 * Withdrawal history: size is the number of rows in data.
 */
public class PopBean {

    private int status;
    private int size;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getSize() {
        return size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 0 pending.
         */
        private int isDone;
        private double money;

        /**
         * If the field is never set, it keeps Java's default 0, which reads as pending.
         */
        public int getIsDone() {
            return isDone;
        }

        public double getMoney() {
            return money;
        }
    }
}
