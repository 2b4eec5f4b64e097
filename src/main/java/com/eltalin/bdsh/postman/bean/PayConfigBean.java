/*
 * Holds the parsed payment-config reply; getInfo gives the Alipay switch, a note to show and the
 * WeChat app id.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * Payment config: isAliAble 0 hides Alipay; wxQsAppId is the WeChat app id.
 */
public class PayConfigBean {

    private String error;
    private int status;
    private InfoBean info;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Primitive int, so a reply missing the flag reads as 0 and hides Alipay.
         */
        private int isAliAble;
        private String showNote;
        private String wxQsAppId;

        public int getIsAliAble() {
            return isAliAble;
        }

        public String getShowNote() {
            return showNote;
        }

        public String getWxQsAppId() {
            return wxQsAppId;
        }
    }
}
