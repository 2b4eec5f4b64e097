/*
 * Holds one order-list response. status and error describe the call, and each DataBean is one
 * order with its timestamps, status codes, shop and buyer positions, prices, contact details and,
 * for multi-shop orders, a nested OrderInfoListBean per shop. Almost every order field is a boxed
 * type, so any of them can be null when not set, and callers must check before unboxing. Only the
 * two distance fields have setters; everything else is read-only through getters, except the
 * public orderType.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * Order list response: data holds the orders, newest first (createTime is the paging cursor).
 */
public class DemandBean {

    private String error;
    private int status;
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

    /**
     * One order. The boxed fields distinguish "not set" (null) from 0, unlike orderType, which is
     * a primitive.
     */
    public static class DataBean {

        /**
         * 1 takeaway, 2 errand, ... (see ConvertOrderTypeCodeToName).
         */
        public int orderType;
        private String orderNo;
        /**
         * Timestamps are Long, so code that unboxes one, as in a subtraction, throws
         * NullPointerException when it is null.
         */
        private Long createTime;
        private Long ziQuTime;
        private Long postmanSureTime;
        private Long secondaryPostmanSureTime;
        private Long postmanArrShopTime;
        private Long userUrgeTime;
        /**
         * Comparing getOrderStatus() == code with an int code unboxes the Integer, so a null
         * status throws; check for null first.
         */
        private Integer orderStatus;
        private Integer agentPostmanOverTime;
        private Integer alertPostmanTime;
        private Integer groupState;
        private Integer isRefundApply;
        private Integer isUrgent;
        private Integer preDayNo;
        private Integer postmanSureBySys;
        /**
         * lat/lng belong to the order itself, separate from shopLat/shopLng below and from the
         * per-shop coordinates in orderInfoList.
         */
        private Double lat;
        private Double lng;
        private Double shopLat;
        private Double shopLng;
        /**
         * Money values are boxed Doubles and may be null, unlike the primitive amounts in the
         * wallet beans.
         */
        private Double deliveryPrice;
        private Double totalPrice;
        private Integer totalCount;
        /**
         * Rider-to-buyer distance, computed on the client.
         */
        private Double length;
        /**
         * Rider-to-shop distance, computed on the client.
         */
        private Double post_shopLength;
        private String shopName;
        private String shopAddress;
        private String shopPhone;
        private String telephone;
        private String buyer;
        private String address;
        private String address2;
        private String note;
        private String changePostman;
        private String verifyCode;
        private String payType;
        private String orderStatusName;
        private String orderStatusNameLang;
        private String shopNameLang;
        /**
         * A single String, not a list; any matching of company ids against it is done by the
         * reader.
         */
        private String canGrabCompanyIds;
        /**
         * May be null when not set. The top-level shopName and shopLat fields are read
         * independently of these entries.
         */
        private List<OrderInfoListBean> orderInfoList;

        public String getOrderNo() {
            return orderNo;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Long getZiQuTime() {
            return ziQuTime;
        }

        public Long getPostmanSureTime() {
            return postmanSureTime;
        }

        public Long getSecondaryPostmanSureTime() {
            return secondaryPostmanSureTime;
        }

        public Long getPostmanArrShopTime() {
            return postmanArrShopTime;
        }

        public Long getUserUrgeTime() {
            return userUrgeTime;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public Integer getAgentPostmanOverTime() {
            return agentPostmanOverTime;
        }

        public Integer getAlertPostmanTime() {
            return alertPostmanTime;
        }

        public Integer getGroupState() {
            return groupState;
        }

        public Integer getIsRefundApply() {
            return isRefundApply;
        }

        public Integer getIsUrgent() {
            return isUrgent;
        }

        public Integer getPreDayNo() {
            return preDayNo;
        }

        public Integer getPostmanSureBySys() {
            return postmanSureBySys;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public Double getShopLat() {
            return shopLat;
        }

        public Double getShopLng() {
            return shopLng;
        }

        public Double getDeliveryPrice() {
            return deliveryPrice;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public Double getLength() {
            return length;
        }

        public Double getPost_shopLength() {
            return post_shopLength;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getBuyer() {
            return buyer;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getNote() {
            return note;
        }

        public String getChangePostman() {
            return changePostman;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public String getPayType() {
            return payType;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getOrderStatusNameLang() {
            return orderStatusNameLang;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public String getCanGrabCompanyIds() {
            return canGrabCompanyIds;
        }

        public List<OrderInfoListBean> getOrderInfoList() {
            return orderInfoList;
        }

        /**
         * Autoboxes the primitive field, so this getter never returns null. If nothing assigns
         * orderType, it stays 0.
         */
        public Integer getOrderType() {
            return orderType;
        }

        /**
         * Takes a primitive and boxes it into the field. Until the first call, getLength() returns
         * null.
         */
        public void setLength(double length) {
            this.length = length;
        }

        /**
         * Same as setLength: post_shopLength stays null until this is called once.
         */
        public void setPost_shopLength(double post_shopLength) {
            this.post_shopLength = post_shopLength;
        }

        /**
         * One shop of a multi-shop order.
         */
        public static class OrderInfoListBean {

            /**
             * Each shop entry carries its own name, address and boxed coordinates, any of which
             * may be null.
             */
            private String shopName;
            private String shopAddress;
            private Double shopLat;
            private Double shopLng;

            public String getShopName() {
                return shopName;
            }

            public String getShopAddress() {
                return shopAddress;
            }

            public Double getShopLat() {
                return shopLat;
            }

            public Double getShopLng() {
                return shopLng;
            }
        }
    }
}
