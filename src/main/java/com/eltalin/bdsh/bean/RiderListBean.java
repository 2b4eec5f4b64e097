/*
 * Holds the rider list response: a status and DataBean entries giving each rider's name, phone
 * number (in username) and signPhoto, read only through getters.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * Rider list response.
 */
public class RiderListBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * The rider's phone number.
         */
        private String username;
        private String signPhoto;

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getSignPhoto() {
            return signPhoto;
        }
    }
}
