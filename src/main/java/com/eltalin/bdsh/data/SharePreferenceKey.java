/*
 * String constants naming stored entries, each field holding the literal key text, grouped by
 * comments into location, login response, session, profile, chat and rider settings. Interface
 * fields are implicitly public static final, so the explicit modifiers in the rider block change
 * nothing. That block repeats the key strings of SYS_SETTING_MOBILE_CODE, so a constant from
 * either class names the same entry.
 */
package com.eltalin.bdsh.data;

/**
 * A lookup sees only the string value, not the field name: renaming a field keeps the entry, while
 * editing a value points every caller at a different entry. CommonEventKey also declares
 * NEW_ORDER_ALARM, REFUND_ORDER_ALARM and ORDER_AUTO_REFRESH, as ints, so a class implementing
 * both interfaces must qualify those names, since an unqualified reference is ambiguous there.
 */
public interface SharePreferenceKey {
    String user_lat = "user_lat";
    String user_lng = "user_lng";
    String province = "province";
    String shippingaddress="shippingaddress";
    String address = "address";
    String logincity = "logincity";
    /**
     * userIdentify and username both hold "username", so the two constants address one entry; a
     * value written through either is read back through the other.
     */
    String userIdentify = "username";
    String isAutoZhekouGood = "isAutoZhekouGood";

    //登录接口返回
    String sellCountType = "sellCountType";
    String shopId = "shopId";//商户id
    String shopDeliveryPriceType = "shopDeliveryPriceType";
    String isHm = "isHm";
    String isCashOnDelivery = "isCashOnDelivery";//是否货到付款
    String doorRefreshTime = "doorRefreshTime";
    String deliveryRange = "deliveryRange";
    String awardAndSaleModel = "awardAndSaleModel";
    //汇率
    String exchangeRate = "exchangeRate";
    //币别单位
    String currencyUnit = "currencyUnit";
    String urgentDeliveryPrice = "urgentDeliveryPrice";
    String base_host = "base_host";

    //app标识
    String app_tag = "app_tag";
    //用户类型
    String user_type = "user_type";

    String access_token = "access_token";
    /**
     * The backup key differs from access_token, so the two tokens are kept as separate entries.
     */
    String ACCESS_TOKEN_BACKUP = "access_token_backup";
    String hasOrder = "hasOrder";
    //订单自动刷新
    String ORDER_AUTO_REFRESH = "ORDER_AUTO_REFRESH";
    //商户是否繁忙,true 表示繁忙，false忙
    String isBusy = "isBusy";
    String isWork = "isWork";
    String isInstalled = "isInstalled";

    String useOriginalMaterial="useOriginalMaterial";
    /**
     * The stored key is the camel-case value "isRememberPassword", not the upper-case field name,
     * so searches for this entry must use the value.
     */
    String IS_REMEMBER_PASSWORD = "isRememberPassword";
    //收款的音乐地址
    String  SOUND_URL="SOUND_URL";

    String WX_APP_ID="WX_APP_ID";

    String signature="signature";
    String sex="sex";
    String signPhoto="signPhoto";
    String name="name";
    /**
     * Likewise, the key text is "aliyun_token", lower case, unlike the field name.
     */
    String ALIYUN_TOKEN = "aliyun_token";
    String userType = "userType";
    String username = "username";
    String telPhone="telPhone";
    String password="password";
    /**
     * COUNTY is stored under lower-case "county".
     */
    String COUNTY="county";

    String isNewVersionPage = "isNewVersionPage";

    String HAS_POSTMAN_FINISH_CONFIRM = "HAS_POSTMAN_FINISH_CONFIRM";

    String sameLanguage = "sameLanguage";

    String isShowZhekouTip= "isShowZhekouTip";

    String isOpenIntegral="isOpenIntegral";
    String area_code = "area_code";

    String hxAccount = "hxAccount";
    String hxPassword = "hxPassword";

    /**
     * These two keys differ from their field names ("haveSwitchedLanguages",
     * "userMultipleOfHundred"), so trace them by value.
     */
    String HAVE_SWITCHED_LANGUAGES = "haveSwitchedLanguages";
    String MULTIPLE_OF_HUNDRED = "userMultipleOfHundred";

    /**
     * Stored under "sysApiVersion".
     */
    String SYS_API_VERSION="sysApiVersion";

    //骑手是否可见用户信息
    String postmanCanSeeUserInfo="postmanCanSeeUserInfo";
    /**
     * 高级认证时，必填信息
     */
    String postmanMustDeposit="postmanMustDeposit";
    /**
     * 高级认证时，必填信息
     */
    String postmanMustVerify="postmanMustVerify";
    /**
     * 高级认证时，必填信息
     */
    String postmanMustVerifyFace="postmanMustVerifyFace";
//骑手新手接单时间，1代表是，0代表否
    public static final  String POSTMAN_HAS_REGISTER="postmanHasRegister";
    //骑手页面展示样式 V1   NORMAL
    public static final  String  POSTMANNEWVERSION="postManNewVersion";
    //是否可以多单，1代表是，0代表否"
    public static final  String HASMANYPACKET="hasManyPacket";
    //我的页面样式版本
    public static final  String  MINE_PAGE_STYLE_VERSION="postmanMinePageStyle";
    //进入前台总排行榜条件，0为单数，1为金额
    public static final  String  POSTMAN_RANKING_PRICE="postmanRankingPrice";
    //进入前台总排行榜时，最少单数
    public static final  String  POSTMAN_RANKING_PHONE="postmanRankingPhome";
    //骑手工资提成系数"
    public static final  String  POST_MAN_RATE="postManRate";
    //新订排序，1代表时间，id10倒排，0代表距离
    public static final  String  POSTMANNEWORDERSORT="postmanNewOrderSort";
    //用户端是否自定义,0,程序写死的， 1,可自定义 2，使用第三方的语音
    public static final  String  CUSTOMSYSTEMTYPE="customSystemType";
    //是否无限播放余额提示，0代表播放30次，1无限播放
    public static final  String  ISORDERALWAYRINGRING="isOrderAlwaysRinging";
    //是否有环信聊天
    public static final  String  HAS_HX_CHART="hasHXChart";
    //骑手换购订单铺，是否有退单列表，1.有，0没有
    public static final  String  HAS_PS_REFUND_ORDER_LIST="hasPsRefundOrderList";
    //骑手是否使用车贴样式，0否 1是
    public static final  String  USE_LINE_CAR_STYLE="useLineCarStyle";
    //隐藏排行榜"
    public static final  String  HIDE_RIDER_RANKING="hideRiderRanking";
    //是否显示国际"
    public static final  String  IS_SHOW_INTERNATIONAL="isShowInternational";
    //是否有转单功能"
    public static final  String  SET_TRANSFER_ORDER_INFO="setTransferOrderInfo";
    //语音播放数量
    public static final  String  PLAYSYSTEMSOUNDCOUNT="playSystemSoundCount";
    //是否默认区号"
    public static final  String  SET_DEFAULT_AREA_CODE="setDefaultAreaCode";
    //接单提醒
    String NEW_ORDER_ALARM="newOrderAlarm";
    //退单提醒
    String REFUND_ORDER_ALARM="refundOrderAlarm";
}
