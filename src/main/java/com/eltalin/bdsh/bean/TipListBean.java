package com.eltalin.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Tip (key/value) list response, e.g. the area hosts list: name is the host URL, descs the area
 * code and extra1 a JSON string.
 */
public class TipListBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable because the list is passed between activities as an intent extra.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String descs;
        private String extra1;

        public String getName() {
            return name;
        }

        public String getDescs() {
            return descs;
        }

        public String getExtra1() {
            return extra1;
        }
    }
}
