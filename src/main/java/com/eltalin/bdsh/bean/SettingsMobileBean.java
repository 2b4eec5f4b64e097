/*
 * Holds a status and a list of code/value string pairs, read only through getters; a code that
 * appears more than once is kept as separate entries.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * Mobile settings response: data is a list of code/value pairs.
 */
public class SettingsMobileBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String val;

        public String getCode() {
            return code;
        }

        public String getVal() {
            return val;
        }
    }
}
