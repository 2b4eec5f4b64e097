package com.eltalin.bdsh.data;

/**
 * 系统手机端设置
 */
public class SYS_SETTING_MOBILE_CODE {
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
    public static final String HAS_HX_CHART="hasHXChart";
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

}
