/*
 * Holds the parsed home banner response: a status and a list of banners. Each banner has an image
 * URL, description texts, a link and a flag saying whether the link is opened.
 */
package com.eltalin.postman.bean;

import java.util.List;

/**
 * Home banner list; status may be absent, so it is an Integer.
 */
public class BannerBean {

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String descs;
        private String extra1;
        private String imageUrl;
        private String link;
        /**
         * 1 opens link.
         */
        private Integer isLink;

        public String getDescs() {
            return descs;
        }

        public String getExtra1() {
            return extra1;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        /**
         * Null when the field is absent, so unboxing it without a null check would throw.
         */
        public Integer getIsLink() {
            return isLink;
        }
    }
}
