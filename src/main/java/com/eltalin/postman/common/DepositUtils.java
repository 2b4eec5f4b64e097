/*
 * Decides whether the postman must be sent to the deposit page, using two chained network calls.
 * checkYajin asks MineActions.getWallet for the wallet. On status 1 with non-null info, it hands
 * that wallet's depositMoney to getDeposit, which asks MineActions.getDeposit for the required
 * amount. DepositActivity opens when ValidateUtil.isNotAbsDouble accepts the paid amount, or when
 * JYMathDoubleUtils.sub of required and paid is positive. Wallet errors show a toast, while
 * deposit request errors are ignored.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.bean.DepositGetBean;
import com.eltalin.bdsh.postman.activity.me.DepositActivity;
import com.eltalin.bdsh.postman.bean.BlanceBean;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 *
 * 保证金
 */
public class DepositUtils {


    /**
     * All work happens in the callback passed to MineActions.getWallet, so nothing is decided
     * before that request answers.
     */
    public static void checkYajin(final Context context) {
        MineActions.getWallet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null) {
                    String resultJson = responseInfo.result;
                    if (resultJson != null) {
                        BlanceBean bean = new Gson().fromJson(resultJson, BlanceBean.class);
                        if (bean != null) {
                            // Only status 1 continues; any other status shows the server's error
                            // text instead.
                            if (bean.getStatus() == 1) {
                                if (bean.getInfo() != null) {
                                    getDeposit(context,bean.getInfo().depositMoney);//【判断】是否要交保证金
                                }
                            } else {
                                ToastUtil.showToast(context, bean.getError());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(context, error.getMessage());
            }
        });

    }

    /**
     * 打开保证金页面
     *
     */
    private static void getDeposit(final Context context, final Double depositMoney) {
        // The required amount from this second request is compared with the paid amount passed in;
        // a failed request or a non-1 status opens nothing.
        MineActions.getDeposit(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo) {
                    String resultJson = responseInfo.result;
                    if (resultJson != null) {
                        DepositGetBean bean = new Gson().fromJson(resultJson, DepositGetBean.class);
                        if (bean != null && bean.status == 1) {
                            // When the required amount passes ValidateUtil.isNotAbsDouble, nothing
                            // is opened, whatever was paid.
                            if(ValidateUtil.isNotAbsDouble(bean.info)){
                                return;//【判断】0 不需要交
                            }
                            if (ValidateUtil.isNotAbsDouble(depositMoney)) {
                                Intent goDeposit = new Intent(context, DepositActivity.class);
                                context.startActivity(goDeposit);
                                return;
                            }else {
                                // The deposit page opens only for a positive result of
                                // sub(required, paid); a zero or negative result leaves the user
                                // where they are.
                                double tempRes = JYMathDoubleUtils.sub(bean.info,depositMoney);
                                if(tempRes > 0){
                                    Intent goDeposit = new Intent(context, DepositActivity.class);
                                    context.startActivity(goDeposit);
                                }

                            }


                        }


                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

}
