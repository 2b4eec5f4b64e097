/*
 * Holds the notice list response: a status plus DataBean notices, each with its id, title,
 * content, sender, creation time, read flag and type. Every field is read through getters, and
 * none has a setter.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * Notice list response: data holds the notices, newest first.
 */
public class NoticeListBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String fromUser;
        /**
         * Epoch ms.
         */
        private Long createTim;
        /**
         * isRead and type are plain ints, so they read as 0 when the response leaves them out,
         * while createTim is a boxed Long and stays null.
         */
        private int isRead;
        /**
         * 1 system notice, 2 order notice.
         */
        private int type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getFromUser() {
            return fromUser;
        }

        public Long getCreateTim() {
            return createTim;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getType() {
            return type;
        }
    }
}
