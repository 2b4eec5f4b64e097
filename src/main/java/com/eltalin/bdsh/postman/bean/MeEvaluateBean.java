package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * Comments on the rider: callers read the public fields; info.datas is the page of comments.
 */
public class MeEvaluateBean {

    public int status;
    public String error;
    public InfoBean info;

    public static class InfoBean {

        public List<DatasBean> datas;

        /**
         * One comment, read by MeEvaluateAdapter.
         */
        public static class DatasBean {

            /**
             * The customer who rated.
             */
            public String name;
            public float postmanScore;
            /**
             * Epoch ms.
             */
            public Long createTime;
            public String content;
        }
    }
}
