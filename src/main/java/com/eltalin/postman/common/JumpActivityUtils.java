/*
 * Builds and starts intents for the order detail and about screens, choosing between the old and
 * new order detail activities by the system version read from SysMetaDataUtils.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.bean.AboutAsBean;
import com.eltalin.bdsh.postman.activity.OrderDetailActivity;
import com.eltalin.bdsh.postman.activity.me.AboutActivity;
import com.eltalin.postman.activity.OrderDetailActivityV2;

/**
 *
 * 跳转到activity
 */
public class JumpActivityUtils {


    /**
     * 跳转到订单详情
     */
    public static void gotoOrderDetail(Context context, String orderNumber, String type) {
        Intent goDetail = null;
        int version = SysMetaDataUtils.getSysVersion(context);
        // 2 - version is 0 only for version 2, which gets OrderDetailActivityV2; every other
        // version falls to OrderDetailActivity.
        switch (2 - version) {
            case 0:
                goDetail = new Intent(context, OrderDetailActivityV2.class);
                break;
            default:
                goDetail = new Intent(context, OrderDetailActivity.class);
        }
        // Both targets receive their extras under OrderDetailActivityV2's keys.
        goDetail.putExtra(OrderDetailActivityV2.EXTRA_CODE.S_ORDER_NO, orderNumber);
        goDetail.putExtra(OrderDetailActivityV2.EXTRA_CODE.S_TYPE, type);
        context.startActivity(goDetail);
    }

    /**
     * 关于骑士
     */
    public static void gotoAbout(Context context, AboutAsBean.DataBean data) {
        Intent goWeb = new Intent(context, AboutActivity.class);
        // data must be Serializable or Parcelable for this putExtra overload to compile.
        goWeb.putExtra(AboutActivity.EXTRA_CODE.Ser_APP_DATA, data);
        context.startActivity(goWeb);
    }


}
