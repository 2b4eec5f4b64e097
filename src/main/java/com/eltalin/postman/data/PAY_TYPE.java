/*
 * Shared string codes for payment methods, kept as constants on an interface so any class can use
 * them by name. Most values are lowercase word codes, but WECHAT and ALYPAY_3 are the digit
 * strings 4 and 3. The two sets are not interchangeable, so WECHAT never equals WX and ALYPAY_3
 * never equals ALIPAY.
 */
package com.eltalin.postman.data;

public interface PAY_TYPE {
    /**
     * 微信公众号
     */
    public static final String WX_GZH = "wx_gzh";

    /**
     * 微信小程序
     */
    public static final String WX_XCX = "wx_xcx";

    /**
     * 支付宝网页
     */
    public static final String ALIPAY_WAP = "alipay_wap";

    /**
     * 钱包（余额）
     */
    public static final String WALLET = "wallet";

    /**
     * 微信扫码
     */
    public static final String WX_PUB_QR = "wx_pub_qr";

    /**
     * 支付宝扫码
     */
    public static final String ALIPAY_QR = "alipay_qr";

    /**
     * 支付宝支付
     */
    public static final String ALIPAY = "alipay";

    /**
     * 微信支付
     */
    public static final String WX = "wx";

    /*
     *决定微信支付还是支付宝支付
     * */
    public static final String YIYI = "yiyi";

    /**
     * 快捷支付
     */
    public static final String BANKCARD = "bankCard";

    /**
     * 货到付款
     */
    public static final String ARRIVE = "arrive";

    /**
     * 微信支付
     */
    public static final String WECHAT = "4";

    /**
     * 支付宝支付
     */
    public static final String ALYPAY_3 = "3";


}
