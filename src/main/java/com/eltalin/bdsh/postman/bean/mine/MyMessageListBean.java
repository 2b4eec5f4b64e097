/*
 * Holds the parsed notice list: status, error text and a list of notices, each with a time, type
 * name, text and images.
 */
package com.eltalin.bdsh.postman.bean.mine;

import java.util.List;

/**
 * Notice list as shown on the my-messages screen.
 */
public class MyMessageListBean {

    private String error;
    private int status;
    /**
     * Null when absent; check it before iterating.
     */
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
         * Epoch ms; also the paging cursor.
         */
        private Long createTim;
        private String typeName;
        private String content;
        /**
         * Null or empty when a notice has no pictures; each ImagesBean holds one urlB string.
         */
        private List<ImagesBean> images;

        /**
         * A boxed Long, so unboxing a missing value throws NullPointerException.
         */
        public Long getCreateTim() {
            return createTim;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getContent() {
            return content;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {

            private String urlB;

            public String getUrlB() {
                return urlB;
            }
        }
    }
}
