/*
 * Both helpers open MixInfoActivity with the same order number and grab company id extras. They
 * differ only in the S_TYPE value, which picks the change-order screen or the abnormal-type list.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.postman.activity.MixInfoActivity;

public class MixInfoUtils {
    // 转单
    public static void gotoRiderList(Context context,String orderNo,String grabCompanyId) {
        Intent in = new Intent(context, MixInfoActivity.class);
        // TYPE_CHANGE_ORDER is the only difference from gotoAbnormalList, which sends
        // TYPE_TIP_TYPE.
        in.putExtra(MixInfoActivity.EXTRA_CODE.S_TYPE, MixInfoActivity.EXTRA_CODE_VALUE.TYPE_CHANGE_ORDER);
        in.putExtra(MixInfoActivity.EXTRA_CODE.S_ORDER_NO, orderNo);
        in.putExtra(MixInfoActivity.EXTRA_CODE.S_GRAB_COMPANY_ID, grabCompanyId);
        context.startActivity(in);
    }

    // 异常列表
    public static void gotoAbnormalList(Context context,String orderNo,String grabCompanyId) {
        Intent in = new Intent(context, MixInfoActivity.class);
        in.putExtra(MixInfoActivity.EXTRA_CODE.S_TYPE, MixInfoActivity.EXTRA_CODE_VALUE.TYPE_TIP_TYPE);
        in.putExtra(MixInfoActivity.EXTRA_CODE.S_ORDER_NO, orderNo);
        in.putExtra(MixInfoActivity.EXTRA_CODE.S_GRAB_COMPANY_ID, grabCompanyId);
        context.startActivity(in);
    }
}
