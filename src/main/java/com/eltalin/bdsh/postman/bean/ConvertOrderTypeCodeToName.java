/*
 * Converts an order type code into a display label. A null code gives an empty string, code 1
 * reads its label from the app's string resources, other listed codes return fixed Chinese labels,
 * and any unlisted code keeps the starting label.
 */
package com.eltalin.bdsh.postman.bean;

import android.content.Context;

import com.eltalin.bdsh.postman.R;

public class ConvertOrderTypeCodeToName {

    /**
     * mContext is used only when val is 1, so a null context fails only for that code.
     */
    public static String convertCodeToName(Integer val,Context mContext){
        // Fallback label returned for any non-null code without a case, for example 10 or 99.
        String orderType = "外卖订单";
        // Null gives an empty string, not the fallback label.
        if(val==null) {
            orderType = "";
        }else{
            // Unboxing here cannot fail because the null case was handled above.
            switch (val) {
                case 1:
                    // The only label looked up in resources, so its text can vary with the device
                    // locale.
                    orderType = mContext.getResources().getString(R.string.Takeaway_Order);
                    break;
                case 2: //跑腿订单
                    orderType = "跑腿订单";
                    break;
                case 3: //代购
                    orderType = "代购订单";
                    break;
                case 4: //服务订单
                    orderType = "服务订单";
                    break;
                case 5: //钱包充值
                    orderType = "钱包充值";
                    break;
                case 6: //充值押金
                    orderType = "充值押金";
                    break;
                case 7: //到店支付
                    orderType = "到店支付";
                    break;
                case 8: //帮办订单
                    orderType = "帮办订单";
                    break;
                case 9: //积分兑换
                    orderType = "积分兑换";
                    break;
                case 12:
                    orderType = "维修订单";
                    break;
                case 13:
                    orderType = "货运订单";
                    break;
                case 21:
                    orderType = "团购订单";
                    break;
                case 28:
                    orderType = "租赁订单";
                    break;
                case 30:
                    orderType = "救援订单";
                    break;
                case 31:
                    orderType = "拼团";
                    break;
                case 32:
                    orderType = "普通订单";
                    break;
                case 33:
                    orderType = "分享商品";
                    break;
                case 36:
                    orderType = "预约房间";
                    break;
                case 66:
                    orderType = "退款单";
                    break;
                // Unlisted codes leave orderType at the fallback value set at the start.
                default:
                    break;
            }
        }
        return orderType;
    }
}
