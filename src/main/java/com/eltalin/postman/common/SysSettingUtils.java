/*
 * Fetches system settings from the server through MineActions and copies them into local
 * preferences via SharePreferenceMethodUtils, then notifies listeners on the default EventBus.
 * getSetting parses a single SettingsBean whose info fields map one-to-one onto preference
 * setters. getSettingMobile walks a list of code/value pairs and dispatches on each code, and
 * getSysApiVersion stores the server's API version string. isOverVersion later reads that stored
 * string back and compares it segment by segment with a version the caller supplies, so it
 * reflects the server only after getSysApiVersion has succeeded. Each request runs asynchronously,
 * and a failed request stores nothing and posts no event.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.text.TextUtils;

import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.bean.SettingsBean;
import com.eltalin.bdsh.bean.SettingsMobileBean;
import com.eltalin.bdsh.postman.bean.SysApiVersionBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Holder of static helpers with no fields; the only shared state is what they write to preferences
 * and, for playSystemSoundCount, the static sysCommonV2.sysCountTotal.
 */
public class SysSettingUtils {
    /**
     * Sends the settings request and returns at once, because preferences are updated later inside
     * onSuccess. Callers that need the fresh values should react to CommonEvent(99) rather than
     * read preferences right after this returns.
     */
    public static void getSetting(Context context) {
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {
            MineActions.getSettings(new RequestCallBack<String>() {
                // A failed request is ignored, so preferences keep whatever values were stored
                // earlier.
                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                    // Guards against an empty response before Gson parsing; a null result skips
                    // both storing and the event.
                    if (objectResponseInfo != null && objectResponseInfo.result != null) {
                        SettingsBean settingsBean = new Gson().fromJson(objectResponseInfo.result, SettingsBean.class);
                        if (settingsBean != null) {
                            // Values are stored only when status is 1 and info is present; any
                            // other status leaves every preference untouched.
                            if (1 == settingsBean.getStatus() && settingsBean.getInfo() != null) {
                                SharePreferenceMethodUtils.putIsShowZheKouTip(settingsBean.getInfo().isShowZhekouTip);
                                SharePreferenceMethodUtils.putIsNewVersionPage(settingsBean.getInfo().isNewVersionPage);
                                SharePreferenceMethodUtils.putUseOriginalMaterial(settingsBean.getInfo().useOriginalMaterial);
                                SharePreferenceMethodUtils.putIsOpenIntegral(settingsBean.getInfo().isOpenIntegral);
                                SharePreferenceMethodUtils.putUrgentDeliveryPrice(settingsBean.getInfo().urgentDeliveryPrice);
                                // exchangeRate is concatenated with an empty string, so the setter
                                // receives its text form: a value that prints as 6.5 is stored as
                                // the text 6.5.
                                SharePreferenceMethodUtils.putExchangeRate(settingsBean.getInfo().exchangeRate + "");
                                SharePreferenceMethodUtils.putAwardAndSaleModel(settingsBean.getInfo().awardAndSaleModel);
                                SharePreferenceMethodUtils.putHasOrder(settingsBean.getInfo().hasOrder);
                                //配送范围
                                SharePreferenceMethodUtils.putDeliveryRange(settingsBean.getInfo().deliveryRange);
                                //销量方式
                                SharePreferenceMethodUtils.putSellCountType(settingsBean.getInfo().sellCountType);
                                //有菜自动打折
                                SharePreferenceMethodUtils.putIsAutoZheKouGood(settingsBean.getInfo().isAutoZhekouGood);
                                //是否开启货到付款
                                SharePreferenceMethodUtils.putIsCashOnDelivery(settingsBean.getInfo().isCashOnDelivery);
                                //商家跑腿配送费类型
                                SharePreferenceMethodUtils.putShopDeliveryPriceType(settingsBean.getInfo().shopDeliveryPriceType);

                                SharePreferenceMethodUtils.putCurrencyUnit(settingsBean.getInfo().currencyUnit);
                                //上门接送刷新间隔时间
                                SharePreferenceMethodUtils.putDoorRefreshTime(settingsBean.getInfo().doorRefreshTime);
                                //必须启用账号验证
                                SharePreferenceMethodUtils.putPostManMustVerify(settingsBean.getInfo().postmanMustVerify);
                                //是否必须启用人脸验证
                                SharePreferenceMethodUtils.putPostManMustVerifyFace(settingsBean.getInfo().postmanMustVerifyFace);
                                //是否必须启用骑手保证金
                                SharePreferenceMethodUtils.putPostManMustDeposit(settingsBean.getInfo().postmanMustDeposit);
                                //是否启用骑手二次确认订单送达
                                SharePreferenceMethodUtils.putHasPostManFinishConfirm(settingsBean.getInfo().hasPsFinishConfirm);
                                //用户下单是否必须是100的倍数
                                SharePreferenceMethodUtils.putMultipleOfHundred(settingsBean.getInfo().userMultipleOfHundred);
                                //是否开启单数排序
                                SharePreferenceMethodUtils.putPostManNewOrderSort(settingsBean.getInfo().postmanNewOrderSort);
                            }
                            // Posted whenever the body parsed to a bean, including when status is
                            // not 1. Listeners for code 99 therefore cannot assume that new values
                            // were written.
                            EventBus.getDefault().post(new CommonEvent(99));
                        }
                    }
                }
            });
        }
    }

    //获取系统设置（手机）
    public static void getSettingMobile(final Context context) {
        // Like getSetting, this only issues the request; results arrive in onSuccess and are
        // announced with CommonEvent(98).
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {
            MineActions.getSettingsMobile(new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                    if (objectResponseInfo != null && objectResponseInfo.result != null) {
                        sysCommon.print("获取系统设置(手机)" + objectResponseInfo.result.toString());
                        SettingsMobileBean settingsBean = new Gson().fromJson(objectResponseInfo.result, SettingsMobileBean.class);
                        // Unlike getSetting, a status other than 1 here skips both storing and the
                        // event.
                        if (settingsBean != null && 1 == settingsBean.getStatus()) {
                            // The event below is posted only when ValidateUtil.isAbsList accepts
                            // the data list.
                            if (ValidateUtil.isAbsList(settingsBean.getData())) {
                                // Entries are applied in list order, so if the same code appears
                                // twice, the later value overwrites the earlier one in
                                // preferences.
                                for (int i = 0; i < settingsBean.getData().size(); i++) {
                                    SettingsMobileBean.DataBean dataBean = settingsBean.getData().get(i);
                                    if (dataBean != null) {
                                        // val_temp falls back to an empty string when the value is
                                        // empty. Only the isShowInternational branch uses it; the
                                        // other branches pass getVal() as it is.
                                        String val_temp = "";
                                        if (!TextUtils.isEmpty(dataBean.getVal())) {
                                            val_temp = dataBean.getVal();
                                        }
                                        // Codes with no case below have no effect, so a new server
                                        // code is ignored until a case is added for it.
                                        switch (dataBean.getCode()) {
                                            case "postmanHasRegister":
                                                SharePreferenceMethodUtils.putPostManHasRegister(dataBean.getVal());
                                                break;
                                            case "hasManyPacket":
                                                SharePreferenceMethodUtils.putHasManyPacket(dataBean.getVal());
                                                break;
                                            case "hasPsRefundOrderList":
                                                SharePreferenceMethodUtils.putHasPsRefundOrderList(dataBean.getVal());
                                                break;
                                            case "hasHXChart":
                                                SharePreferenceMethodUtils.putHasHxChat(dataBean.getVal());
                                                break;
                                            case "customSystemType":
                                                SharePreferenceMethodUtils.putCustomSystemType(dataBean.getVal());
                                                break;
                                            case "postManNewVersion":
                                                SharePreferenceMethodUtils.putPostManNewVersion(dataBean.getVal());
                                                break;
                                            case "isOrderAlwaysRinging":
                                                SharePreferenceMethodUtils.IsOrderAlwaysRingRing(dataBean.getVal());
                                                break;
                                            case "playSystemSoundCount":
                                                try {
                                                    // The parse runs before either assignment. A value
                                                    // such as abc leaves both the static counter and the
                                                    // preference unchanged, while 3 sets both to 3.
                                                    sysCommonV2.sysCountTotal = Integer.parseInt(dataBean.getVal());
                                                    SharePreferenceMethodUtils.putPlaySystemSoundCount(Integer.parseInt(dataBean.getVal()));
                                                } catch (Exception e) {
                                                }
                                                break;
                                            case "useLineCarStyle":
                                                // This parse is guarded like
                                                // playSystemSoundCount, so a non-integer value is
                                                // skipped.
                                                try {
                                                    SharePreferenceMethodUtils.putUseLineCarStyle(Integer.parseInt(dataBean.getVal()));
                                                } catch (Exception e) {
                                                }
                                                break;
                                            case "isShowInternational":
                                                SharePreferenceMethodUtils.putIsShowInternational(val_temp);
                                                break;
                                            case "hideRiderRanking":
                                                // Same pattern: only an integer string such as 1 is
                                                // stored, and anything else is dropped.
                                                try {
                                                    SharePreferenceMethodUtils.putHideRiderRanking(Integer.parseInt(dataBean.getVal()));
                                                } catch (Exception e) {
                                                }
                                                break;
                                            case "postManRate":
                                                SharePreferenceMethodUtils.putPostManRate(dataBean.getVal());
                                                break;
                                            case "setTransferOrderInfo":
                                                SharePreferenceMethodUtils.putSetTransferOrderInfo(dataBean.getVal());
                                                break;
                                            case "postmanMinePageStyle":
                                                SharePreferenceMethodUtils.putMinePageStyleVersion(dataBean.getVal());
                                                break;
                                            case "postmanRankingPhome":
                                                SharePreferenceMethodUtils.putPostmanRankingPhone(dataBean.getVal());
                                                break;
                                            case "postmanRankingPrice":
                                                SharePreferenceMethodUtils.putPostmanRankingPrice(dataBean.getVal());
                                                break;
                                            case "setDefaultAreaCode":
                                                // Integer.valueOf parses like parseInt, so a
                                                // non-numeric area code is skipped without being
                                                // stored.
                                                try {
                                                    SharePreferenceMethodUtils.putSetDefaultAreaCode(Integer.valueOf(dataBean.getVal()));
                                                } catch (Exception e) {
                                                }
                                                break;
                                        }
                                    }
                                }
                                // Posted once after the whole list has been processed, not once
                                // per entry.
                                EventBus.getDefault().post(new CommonEvent(98));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取系统接口版本号
     *
     * @param context
     */
    public static void getSysApiVersion(final Context context) {
        // Stores the server API version that isOverVersion later reads. Until a request succeeds,
        // isOverVersion works on whatever was stored before.
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {
            MineActions.getSysApiVersion(new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Failure only logs, and the previously stored version stays in place.
                    sysCommon.print("获取系统设置(手机)");
                }

                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                    if (objectResponseInfo != null && objectResponseInfo.result != null) {
                        SysApiVersionBean sysApiVersionBean = new Gson().fromJson(objectResponseInfo.result, SysApiVersionBean.class);
                        if (sysApiVersionBean != null && 1 == sysApiVersionBean.getStatus() && sysApiVersionBean.getInfo() != null) {
                            // info is stored through toString(). isOverVersion splits that text on
                            // dots and parses each part as an integer, as in 2.3.1.
                            SharePreferenceMethodUtils.putSysApiVersion(sysApiVersionBean.getInfo().toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * 判断接口版本号是不是大于给定版本号
     *
     * @param context    上下文
     * @param apiVersion 要比较的版本号
     * @return false=否, true=是
     */
    public static boolean isOverVersion(Context context, String apiVersion) {

        // Returns true only when the stored server version is strictly greater than apiVersion;
        // equal versions give false.
        boolean isOverVersion = false;

        // Missing input on either side short-circuits to false.
        if (ValidateUtil.isNull(apiVersion)) {
            return isOverVersion;
        }

        String sysApiVersion = SharePreferenceMethodUtils.getSysApiVersion();

        if (ValidateUtil.isNull(sysApiVersion)) {
            return isOverVersion;
        }

        // split takes a regex, so the dot is escaped. 2.10 splits into 2 and 10 and compares
        // numerically, which makes 2.10 greater than 2.9.
        String[] sysVersionArr = sysApiVersion.split("\\.");
        String[] apiVersionArr = apiVersion.split("\\.");

        if (sysVersionArr != null && sysVersionArr.length > 0 && apiVersionArr != null && apiVersionArr.length > 0) {
            // Walks the server segments from most to least significant and decides at the first
            // segment that differs.
            for (int i = 0; i < sysVersionArr.length; i++) {
                // A server segment that ValidateUtil.isNull rejects is skipped and does not decide
                // the result.
                if (ValidateUtil.isNull(sysVersionArr[i])) {
                    continue;
                }
                // When the server version has more segments than apiVersion and all earlier ones
                // matched, the server counts as newer. 1.2.1 against 1.2 gives true, while 1.2
                // against 1.2.1 ends the loop with false.
                if (i >= apiVersionArr.length || ValidateUtil.isNull(apiVersionArr[i])) {
                    isOverVersion = true;
                    break;
                }
                int sysV = Integer.parseInt(sysVersionArr[i]);
                int apiV = Integer.parseInt(apiVersionArr[i]);
                // Example: server 3.1 against 3.0 gives value 0 at the first segment and 1 at the
                // second, so the result is true.
                int value = sysV - apiV;
                if (value > 0) {
                    isOverVersion = true;
                    break;
                }
                // 高位已小于给定版本，不再比较低位
                if (value < 0) {
                    break;
                }
            }
        }

        return isOverVersion;
    }
}
