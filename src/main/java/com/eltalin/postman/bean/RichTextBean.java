/*
 * Parsed rich text response: a status and a list of entries, each with a title and an HTML body.
 */
package com.eltalin.postman.bean;

import java.util.List;

/**
 * Rich text list: data[0].detailContent is the HTML to show.
 */
public class RichTextBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    /**
     * The list may be null or empty, so check it before reading the first entry.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String detailContent;

        public String getTitle() {
            return title;
        }

        public String getDetailContent() {
            return detailContent;
        }
    }
}
