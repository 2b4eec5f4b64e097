/*
 * Holds the about-us response: a status and a list of DataBean records, read only through getters.
 * Nothing in the class can set these fields.
 */
package com.eltalin.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * About-us response: data holds the app's company details.
 */
public class AboutAsBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable because it is passed to AboutActivity as an intent extra.
     */
    public static class DataBean implements Serializable {

        private String appName;
        private String company;
        private String technicalSupport;
        private String serviceTel;
        /**
         * Both show flags are plain ints, so a response that omits them leaves them at 0; the
         * value that means shown is decided where they are read.
         */
        private int isShowCompany;
        private int isShowTechnicalSupport;

        public String getAppName() {
            return appName;
        }

        public String getCompany() {
            return company;
        }

        public String getTechnicalSupport() {
            return technicalSupport;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public int getIsShowCompany() {
            return isShowCompany;
        }

        public int getIsShowTechnicalSupport() {
            return isShowTechnicalSupport;
        }
    }
}
