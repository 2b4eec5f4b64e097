/*
 * Holds the parsed order-detail reply. InfoBean carries one order: numbers, status, milestone
 * times, shop and buyer places, prices, goods and chat accounts. For an order spread over shops,
 * orderInfoList repeats shop, status, coordinates, goods and chat accounts per shop, reusing
 * GoodsBean and HxAccountInfoVOBean; for an errand order, otherOrderInfo holds the pick-up and
 * drop-off side. orderType and otherOrderInfo are public fields; the rest are private and read
 * through getters, since nothing in these classes assigns them.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * Order detail response.
 */
public class OrderDetailBean {

    private String error;
    /**
     * Primitive, so a missing status reads as 0.
     */
    private int status;
    private InfoBean info;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Every order field lies below this reference, so check it for null first.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * orderType is a primitive int, so a reply without it reads as 0, outside the numbered codes.
     */
    public static class InfoBean {

        /**
         * 1 takeaway, 2 errand, ... (see ConvertOrderTypeCodeToName).
         */
        public int orderType;
        /**
         * Errand orders only.
         */
        public OtherOrderInfoBean otherOrderInfo;
        private String orderNo;
        /**
         * Primitive: an absent status reads as 0 and cannot be told apart from a real 0.
         */
        private int orderStatus;
        /**
         * The milestone times are boxed, so any step not yet reached or not sent is null; unboxing
         * one into a long or using it in arithmetic throws NullPointerException.
         */
        private Long createTime;
        private Long postmanSureTime;
        private Long postmanArrShopTime;
        private Long postmanPullTime;
        private Long postmanFinishTime;
        /**
         * Epoch ms (or s when under 10 digits) as digits; 0 means as soon as possible.
         */
        private String ziQuTime;
        /**
         * These boxed flags and counters are null when absent; compare them with equals or
         * null-check them before unboxing.
         */
        private Integer agentPostmanOverTime;
        private Integer groupState;
        private Integer isRefundApply;
        private Integer preDayNo;
        /**
         * Buyer position; shopLat and shopLng below give the shop's. Both pairs are boxed and can
         * be null.
         */
        private Double lat;
        private Double lng;
        private Double shopLat;
        private Double shopLng;
        /**
         * Money amounts as boxed Double, null when absent.
         */
        private Double deliveryPrice;
        private Double totalPrice;
        private Double packetPrice;
        private Double canJuPrice;
        private Integer totalCount;
        private Integer canJuCount;
        private Long shopId;
        /**
         * grabCompanyId and canGrabCompanyIds are Strings, while companyId in the signed-company
         * list is a Long, so matching them needs a conversion.
         */
        private String grabCompanyId;
        private String shopName;
        private String shopAddress;
        private String shopPhone;
        private String telephone;
        private String buyer;
        /**
         * The two address strings are kept apart; nothing here joins them.
         */
        private String address;
        private String address2;
        private String note;
        private String changePostman;
        private String payType;
        private String payType2;
        private String otherNote;
        private String reBackReason;
        private String refundReason;
        /**
         * orderStatusName and shopName each have a Lang twin; choosing which one to show is left
         * to the caller.
         */
        private String orderStatusName;
        private String orderStatusNameLang;
        private String shopNameLang;
        private String canGrabCompanyIds;
        /**
         * Chat accounts for the order as a whole; each sub-order in orderInfoList carries its own
         * of the same type.
         */
        private HxAccountInfoVOBean hxAccountInfoVO;
        /**
         * Goods of the whole order; null when absent, so guard before iterating.
         */
        private List<GoodsBean> goods;
        /**
         * Null when absent; check both null and empty before taking the per-shop path.
         */
        private List<OrderInfoListBean> orderInfoList;

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Long getPostmanSureTime() {
            return postmanSureTime;
        }

        public Long getPostmanArrShopTime() {
            return postmanArrShopTime;
        }

        public Long getPostmanPullTime() {
            return postmanPullTime;
        }

        public Long getPostmanFinishTime() {
            return postmanFinishTime;
        }

        /**
         * Returns the raw string, so the digit-length rule and the 0 case from the field's comment
         * are left to the caller.
         */
        public String getZiQuTime() {
            return ziQuTime;
        }

        public Integer getAgentPostmanOverTime() {
            return agentPostmanOverTime;
        }

        public Integer getGroupState() {
            return groupState;
        }

        public Integer getIsRefundApply() {
            return isRefundApply;
        }

        public Integer getPreDayNo() {
            return preDayNo;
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

        public Double getPacketPrice() {
            return packetPrice;
        }

        public Double getCanJuPrice() {
            return canJuPrice;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public Integer getCanJuCount() {
            return canJuCount;
        }

        public Long getShopId() {
            return shopId;
        }

        public String getGrabCompanyId() {
            return grabCompanyId;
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

        public String getPayType() {
            return payType;
        }

        public String getPayType2() {
            return payType2;
        }

        public String getOtherNote() {
            return otherNote;
        }

        public String getReBackReason() {
            return reBackReason;
        }

        public String getRefundReason() {
            return refundReason;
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

        public HxAccountInfoVOBean getHxAccountInfoVO() {
            return hxAccountInfoVO;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<OrderInfoListBean> getOrderInfoList() {
            return orderInfoList;
        }

        /**
         * Chat accounts of the shop and the buyer.
         */
        public static class HxAccountInfoVOBean {

            /**
             * The shop pair (shopUsername, shopName) and the buyer pair (username, name) are
             * separate fields, so one side can be set without the other.
             */
            private String shopUsername;
            private String shopName;
            private String username;
            private String name;

            public String getShopUsername() {
                return shopUsername;
            }

            public String getShopName() {
                return shopName;
            }

            public String getUsername() {
                return username;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One line of goods, used both for the whole order and inside each sub-order.
         */
        public static class GoodsBean {

            private String name;
            /**
             * Boxed like totalCount below, so both need null checks before price times count is
             * worked out.
             */
            private Double goodsPrice;
            private String specs;
            private String imageUrl;
            private Integer totalCount;
            /**
             * goodsAttrVals and isZhekou are public and read directly; isZhekou is a String, so
             * "1".equals(isZhekou) tests it and also copes with null.
             */
            public String goodsAttrVals;
            /**
             * "1" discounted.
             */
            public String isZhekou;

            public String getName() {
                return name;
            }

            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public String getSpecs() {
                return specs;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public Integer getTotalCount() {
                return totalCount;
            }
        }

        /**
         * Per-shop sub-order of a multi-shop order.
         */
        public static class OrderInfoListBean {

            private String orderNo;
            /**
             * Each sub-order's own status, primitive like the top-level one, so an absent value
             * reads as 0.
             */
            private int orderStatus;
            private String shopName;
            private String shopAddress;
            /**
             * Shop position of this sub-order, boxed and nullable.
             */
            private Double shopLat;
            private Double shopLng;
            private HxAccountInfoVOBean hxAccountInfoVO;
            private List<GoodsBean> goods;

            public String getOrderNo() {
                return orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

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

            public HxAccountInfoVOBean getHxAccountInfoVO() {
                return hxAccountInfoVO;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }
        }

        /**
         * Errand order details.
         */
        public static class OtherOrderInfoBean {

            /**
             * Errand times as boxed Longs, null when absent.
             */
            public Long createTime;
            public Long pickUpTime;
            /**
             * Errand money amounts as boxed Double, nullable.
             */
            public Double deliveryPrice;
            public Double specialPrice;
            public Double totalMoney;
            public Double xiaofei;
            public String orderNo;
            public String fromAddress;
            public String fromPhone;
            public String fromUser;
            public String toAddress;
            public String toPhone;
            public String toUser;
            /**
             * goodsPrice is a String here, unlike the Double in GoodsBean, so arithmetic on it
             * needs parsing first; weight is a String too.
             */
            public String goodsPrice;
            public String goodsType;
            public String weight;
            public String note;
            public String special;
        }
    }
}
