/*
 * Holds the settings response as a status and one InfoBean whose public fields callers read
 * directly. Most fields are int flags or amounts; exchangeRate, currencyUnit and
 * postmanNewOrderSort are text.
 */
package com.eltalin.bdsh.bean;

/**
 * System settings response: callers read info's public fields.
 */
public class SettingsBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Every int field here reads as 0 when the response leaves it out, so a missing flag looks
         * the same as a flag set to 0.
         */
        public int isShowZhekouTip;
        public int isNewVersionPage;
        public int useOriginalMaterial;
        public int isOpenIntegral;
        public int urgentDeliveryPrice;
        /**
         * Stored as text by the caller.
         */
        public String exchangeRate;
        public int awardAndSaleModel;
        public int hasOrder;
        public int deliveryRange;
        public int sellCountType;
        public int isAutoZhekouGood;
        public int isCashOnDelivery;
        public int shopDeliveryPriceType;
        public String currencyUnit;
        public int doorRefreshTime;
        public int postmanMustVerify;
        public int postmanMustVerifyFace;
        public int postmanMustDeposit;
        public int hasPsFinishConfirm;
        public int userMultipleOfHundred;
        public String postmanNewOrderSort;
    }
}
