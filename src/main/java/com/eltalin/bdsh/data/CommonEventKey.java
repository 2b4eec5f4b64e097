/*
 * Numeric event codes kept as compile-time int constants; interface fields are implicitly public
 * static final, so any class can read them and use them as switch case labels.
 */
package com.eltalin.bdsh.data;

/**
 * All values here are distinct, as switch labels over them require; a new code must pick an unused
 * number, for example 7 or 11.
 */
public interface CommonEventKey {
    int UnreadMessagecount=9;
    int basicinfo=10;
    int goodsname=1;
    int goodsprice=2;
    int goodsdescs=3;
    int choosereleaseadd=4;
    int chooseReleaselist=5;
    int releasegoods=6;
    int logout=8;
    int hasNewHxMessageList = 84;
    int WEBVIEW =48;

    int shopName = 13;
    int descs = 14;
    int GRAB_SUCCESS = 15;
    int FINISH_ORDER = 16;
    int WORKSETTINGS = 17;
    int REMIND = 18;
    int tixian=19;
    int bindzhifubao=20;
    int bindweixin=21;
    int REFREHH5=23;
    //活动后时间
    int HUODONG_TIME=24;
    int PAY_SUCCESS=25;
    int PAY_FAIL=26;
    int PAY_CANCEL=27;
    int switchType=28;
    int ORDER_AUTO_REFRESH=88;
    //接单提醒
    int NEW_ORDER_ALARM=53;
    //退单提醒
    int REFUND_ORDER_ALARM=54;


    int EDITSEX=22;
    int H5=34;

    int WEB_VIEW_BACK=52;

    int bindbank=73;
    //关闭当前和用户的聊天界面
    int closeHxChatActivity=85;
    //内部类型值
    int QR_SCAN_RESULT = 10000001;

    int editInfo=12;
    int AUTO_REFRESH=87;

    int SHOPIMAGEUPLOAD=86;
    //选择国家
    int SELECT_COUNTRY=101;
    //系统设置
    int SYS_SETTINGS_LOAD=99;
    //系统手机端设置
    int SYS_SETTINGS_MOBILE_LOAD=98;
    //配送中的订单，显示在地图上通知刷新
    int ING_ORDER_MAP=100;
}
