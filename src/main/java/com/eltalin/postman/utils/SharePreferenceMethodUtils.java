/*
 * Persists and reads a fixed set of app settings, account fields and flags through one shared
 * static SharePreferenceUtils instance, with one put/get pair per key. initSharePreferenceUtils
 * must run first with a Context. Until it does, every put is silently dropped and every get
 * returns its hard-coded fallback. Each getter reads the same literal key its setter writes. For
 * string and int keys, the getter passes the same fallback to the helper that it returns when the
 * helper is missing, so a caller cannot tell "not initialised" from "never stored". Key text and
 * value type must therefore stay in step within each pair.
 */
package com.eltalin.postman.utils;

import android.content.Context;

import com.eltalin.bdsh.utils.SharePreferenceUtils;

/**
 * Holds only static members. All state lives in the single shared field, so every caller in the
 * process sees the same stored values.
 */
public class SharePreferenceMethodUtils {
    /**
     * Starts out null and is shared by every accessor below. Because it is public, code outside
     * this class can replace or clear it. A null value makes all reads fall back and all writes
     * no-ops.
     */
    public static SharePreferenceUtils sharePreferenceUtils;

    /**
     * Creates the helper from the supplied Context. Calling this again replaces the instance that
     * all later put and get calls use. Any put made before the first call is lost, because
     * isNotNull was false at that time.
     */
    public static void initSharePreferenceUtils(Context context) {
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }

    /**
     * Every accessor checks this guard first. That is why no method here throws on a missing
     * helper: writes are skipped and reads return their literal fallback.
     */
    public static boolean isNotNull() {
        return null != sharePreferenceUtils;
    }


    /**
     * Stored as a string under "postmanMinePageStyle". Nothing is written while the helper is
     * null, and the caller gets no signal that the write was skipped.
     */
    public static void putMinePageStyleVersion(String minePageStyleVersion) {
        if (isNotNull())
            sharePreferenceUtils.putString("postmanMinePageStyle", minePageStyleVersion);
    }

    /**
     * Returns "1" both when the helper is missing and when the key was never written. A fresh
     * install and an uninitialised helper therefore look identical to callers.
     */
    public static String getMinePageStyleVersion() {
        return isNotNull() ? sharePreferenceUtils.getString("postmanMinePageStyle", "1") : "1";
    }


    public static void putPostManHasRegister(String postManHasRegister) {
        if (isNotNull())
            sharePreferenceUtils.putString("postmanHasRegister", postManHasRegister);
    }

    /**
     * Falls back to "1", not "0", so an unset registration flag reads as the same value as a
     * stored "1".
     */
    public static String getPostManHasRegister() {
        return isNotNull() ? sharePreferenceUtils.getString("postmanHasRegister", "1") : "1";
    }


    /**
     * The argument is stored under "hasManyPacket" even though the parameter has a different name.
     * The getter reads that same key.
     */
    public static void putHasManyPacket(String hasPsPackageInfo) {
        if (isNotNull())
            sharePreferenceUtils.putString("hasManyPacket", hasPsPackageInfo);
    }

    /**
     * Falls back to "0". Like the other string flags here, the value stays a string, and callers
     * compare text rather than numbers.
     */
    public static String getHasManyPacket() {
        return isNotNull() ? sharePreferenceUtils.getString("hasManyPacket", "0") : "0";
    }

    public static void putHasPsRefundOrderList(String hasPsRefundOrderList) {
        if (isNotNull())
            sharePreferenceUtils.putString("hasPsRefundOrderList", hasPsRefundOrderList);
    }

    public static String getHasPsRefundOrderList() {
        return isNotNull() ? sharePreferenceUtils.getString("hasPsRefundOrderList", "0") : "0";
    }

    /**
     * Written under the key "hasHXChart". Its spelling must match the getter below, or reads will
     * always return the "0" fallback.
     */
    public static void putHasHxChat(String hasHXChart) {
        if (isNotNull())
            sharePreferenceUtils.putString("hasHXChart", hasHXChart);
    }

    public static String getHasHxChat() {
        return isNotNull() ? sharePreferenceUtils.getString("hasHXChart", "0") : "0";
    }

    /**
     * Writes a value even though the name has no put prefix. It is the setter paired with
     * getIsOrderAlwaysRingRing, sharing the key "isOrderAlwaysRinging".
     */
    public static void IsOrderAlwaysRingRing(String isOrderAlwaysRingRing) {
        if (isNotNull())
            sharePreferenceUtils.putString("isOrderAlwaysRinging", isOrderAlwaysRingRing);
    }

    public static String getIsOrderAlwaysRingRing() {
        return isNotNull() ? sharePreferenceUtils.getString("isOrderAlwaysRinging", "0") : "0";
    }

    /**
     * Stored as an int. Reading this key through a string getter would not match the type written
     * here.
     */
    public static void putPlaySystemSoundCount(int playSystemSoundCount) {
        if (isNotNull())
            sharePreferenceUtils.putInt("playSystemSoundCount", playSystemSoundCount);
    }

    /**
     * An absent key or a missing helper both yield 0.
     */
    public static int getPlaySystemSoundCount() {
        return isNotNull() ? sharePreferenceUtils.getInt("playSystemSoundCount", 0) : 0;
    }

    /**
     * The stored key is "isShowZhekouTip" with a lower-case k. Any new reader must use that exact
     * spelling.
     */
    public static void putIsShowZheKouTip(int showZheKouTip) {
        if (isNotNull())
            sharePreferenceUtils.putInt("isShowZhekouTip", showZheKouTip);
    }

    public static int getIsShowZheKouTip() {
        return isNotNull() ? sharePreferenceUtils.getInt("isShowZhekouTip", 0) : 0;
    }


    public static void putIsNewVersionPage(int isNewVersionPage) {
        if (isNotNull())
            sharePreferenceUtils.putInt("isNewVersionPage", isNewVersionPage);
    }

    public static int getIsNewVersionPage() {
        return isNotNull() ? sharePreferenceUtils.getInt("isNewVersionPage", 0) : 0;
    }


    public static void putUseOriginalMaterial(int useOriginalMaterial) {
        if (isNotNull())
            sharePreferenceUtils.putInt("useOriginalMaterial", useOriginalMaterial);
    }

    public static int getUseOriginalMaterial() {
        return isNotNull() ? sharePreferenceUtils.getInt("useOriginalMaterial", 0) : 0;
    }

    public static void putIsOpenIntegral(int isOpenIntegral) {
        if (isNotNull())
            sharePreferenceUtils.putInt("isOpenIntegral", isOpenIntegral);
    }

    public static int getIsOpenIntegral() {
        return isNotNull() ? sharePreferenceUtils.getInt("isOpenIntegral", 0) : 0;
    }

    /**
     * Stored as an int, exactly as given. No range or sign check is done here.
     */
    public static void putUrgentDeliveryPrice(int urgentDeliveryPrice) {
        if (isNotNull())
            sharePreferenceUtils.putInt("urgentDeliveryPrice", urgentDeliveryPrice);
    }

    public static int getUrgentDeliveryPrice() {
        return isNotNull() ? sharePreferenceUtils.getInt("urgentDeliveryPrice", 0) : 0;
    }

    /**
     * The exchange rate is kept as a string, not a number. Whatever text the caller passes is
     * stored unchanged.
     */
    public static void putExchangeRate(String exchangeRate) {
        if (isNotNull())
            sharePreferenceUtils.putString("exchangeRate", exchangeRate);
    }

    /**
     * Falls back to "0". A caller that parses this as a number gets zero when nothing has been
     * stored yet.
     */
    public static String getExchangeRate() {
        return isNotNull() ? sharePreferenceUtils.getString("exchangeRate", "0") : "0";
    }

    public static void putAwardAndSaleModel(int awardAndSaleModel) {
        if (isNotNull())
            sharePreferenceUtils.putInt("awardAndSaleModel", awardAndSaleModel);
    }

    public static int getAwardAndSaleModel() {
        return isNotNull() ? sharePreferenceUtils.getInt("awardAndSaleModel", 0) : 0;
    }

    public static void putHasOrder(int hasOrder) {
        if (isNotNull())
            sharePreferenceUtils.putInt("hasOrder", hasOrder);
    }

    public static int getHasOrder() {
        return isNotNull() ? sharePreferenceUtils.getInt("hasOrder", 0) : 0;
    }

    public static void putDeliveryRange(int deliveryRange) {
        if (isNotNull())
            sharePreferenceUtils.putInt("deliveryRange", deliveryRange);
    }

    public static int getDeliveryRange() {
        return isNotNull() ? sharePreferenceUtils.getInt("deliveryRange", 0) : 0;
    }

    public static void putSellCountType(int sellCountType) {
        if (isNotNull())
            sharePreferenceUtils.putInt("sellCountType", sellCountType);
    }

    public static int getSellCountType() {
        return isNotNull() ? sharePreferenceUtils.getInt("sellCountType", 0) : 0;
    }

    /**
     * The stored key is "isAutoZhekouGood", spelled differently from the method name. The getter
     * must keep that spelling.
     */
    public static void putIsAutoZheKouGood(int isAutoZheKouGood) {
        if (isNotNull())
            sharePreferenceUtils.putInt("isAutoZhekouGood", isAutoZheKouGood);
    }

    public static int getIsAutoZheKouGood() {
        return isNotNull() ? sharePreferenceUtils.getInt("isAutoZhekouGood", 0) : 0;
    }


    public static void putIsCashOnDelivery(int isCashOnDelivery) {
        if (isNotNull())
            sharePreferenceUtils.putInt("isCashOnDelivery", isCashOnDelivery);
    }

    public static int getIsCashOnDelivery() {
        return isNotNull() ? sharePreferenceUtils.getInt("isCashOnDelivery", 0) : 0;
    }

    public static void putShopDeliveryPriceType(int shopDeliveryPriceType) {
        if (isNotNull())
            sharePreferenceUtils.putInt("shopDeliveryPriceType", shopDeliveryPriceType);
    }

    public static int getShopDeliveryPriceType() {
        return isNotNull() ? sharePreferenceUtils.getInt("shopDeliveryPriceType", 0) : 0;
    }


    /**
     * Stored as an int. This file does not define a unit for the value.
     */
    public static void putDoorRefreshTime(int doorRefreshTime) {
        if (isNotNull())
            sharePreferenceUtils.putInt("doorRefreshTime", doorRefreshTime);
    }

    public static int getDoorRefreshTime() {
        return isNotNull() ? sharePreferenceUtils.getInt("doorRefreshTime", 0) : 0;
    }

    public static void putPostManMustVerify(int postManMustVerify) {
        if (isNotNull())
            sharePreferenceUtils.putInt("postmanMustVerify", postManMustVerify);
    }

    public static int getPostManMustVerify() {
        return isNotNull() ? sharePreferenceUtils.getInt("postmanMustVerify", 0) : 0;
    }

    public static void putPostManMustVerifyFace(int postManMustVerifyFace) {
        if (isNotNull())
            sharePreferenceUtils.putInt("postmanMustVerifyFace", postManMustVerifyFace);
    }

    public static int getPostManMustVerifyFace() {
        return isNotNull() ? sharePreferenceUtils.getInt("postmanMustVerifyFace", 0) : 0;
    }


    public static void putPostManMustDeposit(int postManMustDeposit) {
        if (isNotNull())
            sharePreferenceUtils.putInt("postmanMustDeposit", postManMustDeposit);
    }

    public static int getPostManMustDeposit() {
        return isNotNull() ? sharePreferenceUtils.getInt("postmanMustDeposit", 0) : 0;
    }

    /**
     * Uses an upper-case key, "HAS_POSTMAN_FINISH_CONFIRM", unlike most neighbours. The getter
     * below must use the same literal.
     */
    public static void putHasPostManFinishConfirm(int hasPostmanFinishConfirm) {
        if (isNotNull())
            sharePreferenceUtils.putInt("HAS_POSTMAN_FINISH_CONFIRM", hasPostmanFinishConfirm);
    }

    /**
     * Falls back to 1 rather than 0. When nothing is stored, the confirmation flag reads as set.
     */
    public static int getHasPostManFinishConfirm() {
        return isNotNull() ? sharePreferenceUtils.getInt("HAS_POSTMAN_FINISH_CONFIRM", 1) : 1;
    }


    /**
     * The stored key is "userMultipleOfHundred", not the method name. Readers must use that
     * literal.
     */
    public static void putMultipleOfHundred(int multipleOfHundred) {
        if (isNotNull())
            sharePreferenceUtils.putInt("userMultipleOfHundred", multipleOfHundred);
    }

    public static int getMultipleOfHundred() {
        return isNotNull() ? sharePreferenceUtils.getInt("userMultipleOfHundred", 0) : 0;
    }

    public static void putPostManCanSeeUserInfo(int postmanCanSeeUserInfo) {
        if (isNotNull())
            sharePreferenceUtils.putInt("postmanCanSeeUserInfo", postmanCanSeeUserInfo);
    }

    /**
     * Falls back to 24, the only int getter here with that default. For example, before any put,
     * or before init, the caller receives 24.
     */
    public static int getPostManCanSeeUserInfo() {
        return isNotNull() ? sharePreferenceUtils.getInt("postmanCanSeeUserInfo", 24) : 24;
    }

    /**
     * Stored as a string, so any sort code the caller passes is kept as text.
     */
    public static void putPostManNewOrderSort(String newOrderSort) {
        if (isNotNull())
            sharePreferenceUtils.putString("postmanNewOrderSort", newOrderSort);
    }

    public static String getPostManNewOrderSort() {
        return isNotNull() ? sharePreferenceUtils.getString("postmanNewOrderSort", "0") : "0";
    }

    public static void putCurrencyUnit(String currencyUnit) {
        if (isNotNull())
            sharePreferenceUtils.putString("currencyUnit", currencyUnit);
    }

    /**
     * Falls back to "0" even though the value is a currency unit. Callers should treat "0" as "not
     * yet stored".
     */
    public static String getCurrencyUnit() {
        return isNotNull() ? sharePreferenceUtils.getString("currencyUnit", "0") : "0";
    }

    public static void putIsShowInternational(String isShowInternational) {
        if (isNotNull())
            sharePreferenceUtils.putString("isShowInternational", isShowInternational);
    }

    public static String getIsShowInternational() {
        return isNotNull() ? sharePreferenceUtils.getString("isShowInternational", "0") : "0";
    }


    public static void putPostManNewVersion(String newVersion) {
        if (isNotNull())
            sharePreferenceUtils.putString("postManNewVersion", newVersion);
    }

    /**
     * Falls back to "1" when the key is absent or the helper is missing.
     */
    public static String getPostManNewVersion() {
        return isNotNull() ? sharePreferenceUtils.getString("postManNewVersion", "1") : "1";
    }

    public static void putCustomSystemType(String customSystemType) {
        if (isNotNull())
            sharePreferenceUtils.putString("customSystemType", customSystemType);
    }

    /**
     * Falls back to "0" in both the absent-key and missing-helper cases.
     */
    public static String getCustomSystemType() {
        return isNotNull() ? sharePreferenceUtils.getString("customSystemType", "0") : "0";
    }

    public static void putUseLineCarStyle(int useLineCarStyle) {
        if (isNotNull())
            sharePreferenceUtils.putInt("useLineCarStyle", useLineCarStyle);
    }

    public static int getUseLineCarStyle() {
        return isNotNull() ? sharePreferenceUtils.getInt("useLineCarStyle", 0) : 0;
    }

    public static void putHideRiderRanking(int hideRiderRanking) {
        if (isNotNull())
            sharePreferenceUtils.putInt("hideRiderRanking", hideRiderRanking);
    }

    public static int getHideRiderRanking() {
        return isNotNull() ? sharePreferenceUtils.getInt("hideRiderRanking", 0) : 0;
    }

    public static void putPostManRate(String Rate) {
        if (isNotNull())
            sharePreferenceUtils.putString("postManRate", Rate);
    }

    public static String getPostManRate() {
        // Falls back to "100", the only getter here with that default. An unset rate reads as the
        // string "100".
        return isNotNull() ? sharePreferenceUtils.getString("postManRate", "100") : "100";
    }

    public static void putSetTransferOrderInfo(String setPosmanOrderInfo) {
        if (isNotNull())
            sharePreferenceUtils.putString("setTransferOrderInfo", setPosmanOrderInfo);
    }

    public static String getSetTransferOrderInfo() {
        // Falls back to "1".
        return isNotNull() ? sharePreferenceUtils.getString("setTransferOrderInfo", "1") : "1";
    }


    /**
     * The key is spelled "postmanRankingPhome". Changing it in only one of the pair would make the
     * getter miss values already stored under the old spelling.
     */
    public static void putPostmanRankingPhone(String phone) {
        if (isNotNull())
            sharePreferenceUtils.putString("postmanRankingPhome", phone);
    }

    public static String getPostmanRankingPhone() {
        return isNotNull() ? sharePreferenceUtils.getString("postmanRankingPhome", "0") : "0";
    }

    public static void putPostmanRankingPrice(String price) {
        if (isNotNull())
            sharePreferenceUtils.putString("postmanRankingPrice", price);
    }

    public static String getPostmanRankingPrice() {
        return isNotNull() ? sharePreferenceUtils.getString("postmanRankingPrice", "0") : "0";
    }

    /**
     * Stored as an int under "user_type". This is a separate key from the string stored under
     * "userType" by putShareUserTypeBackup, and writing one does not update the other.
     */
    public static void putShareUserType(int type) {
        if (isNotNull()) sharePreferenceUtils.putInt("user_type", type);
    }

    public static int getShareUserType() {
        return isNotNull() ? sharePreferenceUtils.getInt("user_type", 0) : 0;
    }


    /**
     * The main token and its backup are written separately under "access_token" and
     * "access_token_backup". Callers must update each explicitly.
     */
    public static void putShareAccessToken(String token) {
        if (isNotNull()) sharePreferenceUtils.putString("access_token", token);
    }

    public static String getShareAccessToken() {
        // Falls back to an empty string, so callers test for "" rather than null to detect a
        // missing token.
        return isNotNull() ? sharePreferenceUtils.getString("access_token", "") : "";
    }

    /**
     * Writes only the backup key. The main "access_token" value is left as it was.
     */
    public static void putShareAccessTokenBackup(String bakcup) {
        if (isNotNull()) sharePreferenceUtils.putString("access_token_backup", bakcup);

    }

    public static String getShareAccessTokenBackup() {
        return isNotNull() ? sharePreferenceUtils.getString("access_token_backup", "") : "";
    }


    public static void putShareUserName(String name) {
        if (isNotNull()) sharePreferenceUtils.putString("username", name);
    }

    public static String getShareUserName() {
        return isNotNull() ? sharePreferenceUtils.getString("username", "") : "";
    }


    public static void putShareSex(String sex) {
        if (isNotNull()) sharePreferenceUtils.putString("sex", sex);
    }

    public static String getShareSex() {
        return isNotNull() ? sharePreferenceUtils.getString("sex", "") : "";
    }


    public static void putShareName(String name) {
        if (isNotNull()) sharePreferenceUtils.putString("name", name);
    }

    public static String getShareName() {
        return isNotNull() ? sharePreferenceUtils.getString("name", "") : "";
    }

    public static void putShareSignature(String signature) {
        if (isNotNull()) sharePreferenceUtils.putString("signature", signature);
    }

    public static String getShareSignature() {
        return isNotNull() ? sharePreferenceUtils.getString("signature", "") : "";
    }


    /**
     * Stored as a string under "userType". It sits beside the int stored under "user_type" and
     * does not replace it.
     */
    public static void putShareUserTypeBackup(String type) {
        if (isNotNull()) sharePreferenceUtils.putString("userType", type);

    }

    public static String getShareUserTypeBackup() {
        return isNotNull() ? sharePreferenceUtils.getString("userType", "") : "";
    }


    /**
     * Stored under "telPhone". The getter returns "" until a value has been written.
     */
    public static void putShareTelPhone(String phone) {
        if (isNotNull()) sharePreferenceUtils.putString("telPhone", phone);
    }

    public static String getShareTelPhone() {
        return isNotNull() ? sharePreferenceUtils.getString("telPhone", "") : "";
    }


    public static void putShareSignPhoto(String signPhoto) {
        if (isNotNull()) sharePreferenceUtils.putString("signPhoto", signPhoto);
    }

    public static String getShareSignPhoto() {
        return isNotNull() ? sharePreferenceUtils.getString("signPhoto", "") : "";
    }


    public static void putShareProvince(String province) {
        if (isNotNull()) sharePreferenceUtils.putString("province", province);
    }

    public static String getShareProvince() {
        return isNotNull() ? sharePreferenceUtils.getString("province", "") : "";
    }


    /**
     * The key is "logincity" in all lower case. The getter uses the same literal.
     */
    public static void putShareLoginCity(String city) {
        if (isNotNull()) sharePreferenceUtils.putString("logincity", city);
    }

    public static String getShareLoginCity() {
        return isNotNull() ? sharePreferenceUtils.getString("logincity", "") : "";
    }


    /**
     * Stored under "county" even though the method name includes "Login". Readers must use
     * "county".
     */
    public static void putShareLoginCounty(String county) {
        if (isNotNull()) sharePreferenceUtils.putString("county", county);
    }

    public static String getShareLoginCounty() {
        return isNotNull() ? sharePreferenceUtils.getString("county", "") : "";
    }

    public static void putSharePassWord(String password) {
        if (isNotNull()) sharePreferenceUtils.putString("password", password);
    }

    public static String getSharePassWord() {
        return isNotNull() ? sharePreferenceUtils.getString("password", "") : "";
    }


    /**
     * The account and its password are stored under two independent keys, "hxAccount" and
     * "hxPassword".
     */
    public static void putShareHxAccount(String account) {
        if (isNotNull()) sharePreferenceUtils.putString("hxAccount", account);
    }

    public static String getShareHxAccount() {
        return isNotNull() ? sharePreferenceUtils.getString("hxAccount", "") : "";
    }

    public static void putShareHxPassWord(String password) {
        if (isNotNull()) sharePreferenceUtils.putString("hxPassword", password);
    }

    public static String getShareHxPassWord() {
        return isNotNull() ? sharePreferenceUtils.getString("hxPassword", "") : "";
    }

    /**
     * Stored under "area_code". This is unrelated to the int key "setDefaultAreaCode" written by
     * putSetDefaultAreaCode.
     */
    public static void putShareAreaCode(String areaCode) {
        if (isNotNull()) sharePreferenceUtils.putString("area_code", areaCode);
    }

    public static String getShareAreaCode() {
        return isNotNull() ? sharePreferenceUtils.getString("area_code", "") : "";
    }

    /**
     * Booleans use putBoolean, so this key must be read with getBoolean rather than a string or
     * int getter.
     */
    public static void putIsInstalled(boolean isInstall) {
        if (isNotNull()) sharePreferenceUtils.putBoolean("isInstalled", isInstall);
    }

    /**
     * getBoolean is called without a fallback argument, so the result for an absent key is decided
     * inside SharePreferenceUtils. This method itself returns false only when the helper is null.
     */
    public static boolean getIsInstalled() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("isInstalled") : false;
    }

    public static void putHaveSwitchedLanguages(boolean isHaveSwitched) {
        if (isNotNull()) sharePreferenceUtils.putBoolean("haveSwitchedLanguages", isHaveSwitched);
    }

    /**
     * As with the other boolean getters, false here may mean "stored false", "never stored" or
     * "helper missing".
     */
    public static boolean getHaveSwitchedLanguages() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("haveSwitchedLanguages") : false;
    }

    public static void putBaseHost(String basHost) {
        if (isNotNull()) sharePreferenceUtils.putString("base_host", basHost);
    }

    /**
     * Falls back to an empty string. A caller building URLs from this value gets "" until a host
     * has been stored.
     */
    public static String getBaseHost() {
        return isNotNull() ? sharePreferenceUtils.getString("base_host", "") : "";
    }

    public static void putAppTag(String appTag) {
        if (isNotNull()) sharePreferenceUtils.putString("app_tag", appTag);
    }

    public static String getAppTag() {
        return isNotNull() ? sharePreferenceUtils.getString("app_tag", "") : "";
    }

    public static void putAliYunToken(String aliToken) {
        if (isNotNull()) sharePreferenceUtils.putString("aliyun_token", aliToken);
    }

    /**
     * Falls back to an empty string when no token has been stored.
     */
    public static String getAliYunToken() {
        return isNotNull() ? sharePreferenceUtils.getString("aliyun_token", "") : "";
    }

    public static void putOrderAutoRefresh(String isOrderAutoRefresh) {
        // The key is upper case, "ORDER_AUTO_REFRESH", and the value is a string flag rather than
        // a boolean.
        if (isNotNull()) sharePreferenceUtils.putString("ORDER_AUTO_REFRESH", isOrderAutoRefresh);
    }

    public static String getOrderAutoRefresh() {
        // Falls back to "0".
        return isNotNull() ? sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0") : "0";
    }

    public static void putSysApiVersion(String version) {
        if (isNotNull()) sharePreferenceUtils.putString("sysApiVersion", version);
    }

    public static String getSysApiVersion() {
        return isNotNull() ? sharePreferenceUtils.getString("sysApiVersion", "") : "";
    }

    public static void putSoundUrl(String url) {
        // Stored under the upper-case key "SOUND_URL". Readers must use that exact text.
        if (isNotNull()) sharePreferenceUtils.putString("SOUND_URL", url);
    }

    public static String getSoundUrl() {
        return isNotNull() ? sharePreferenceUtils.getString("SOUND_URL", "") : "";
    }

    public static void putShareSameLanguage(String language) {
        if (isNotNull()) sharePreferenceUtils.putString("sameLanguage", language);
    }

    public static String getShareSameLanguage() {
        // Falls back to "cn". This is the only getter with a non-numeric, non-empty default.
        return isNotNull() ? sharePreferenceUtils.getString("sameLanguage", "cn") : "cn";
    }


    public static void putUserLat(String userLat) {
        if (isNotNull()) sharePreferenceUtils.putString("user_lat", userLat);
    }

    public static String getUserLat() {
        // Coordinates are stored as strings. The fallback "0.0" parses as a double zero, so an
        // unset latitude reads as 0.0.
        return isNotNull() ? sharePreferenceUtils.getString("user_lat", "0.0") : "0.0";
    }

    public static void putUserLng(String userLng) {
        if (isNotNull()) sharePreferenceUtils.putString("user_lng", userLng);
    }

    public static String getUserLng() {
        // Mirrors getUserLat: the fallback is "0.0" under "user_lng".
        return isNotNull() ? sharePreferenceUtils.getString("user_lng", "0.0") : "0.0";
    }

    public static void putPostManIsWork(int isWork) {
        if (isNotNull()) sharePreferenceUtils.putInt("isWork", isWork);
    }

    /**
     * Falls back to 1, so an unset work state reads the same as a stored 1.
     */
    public static int getPostManIsWork() {
        return isNotNull() ? sharePreferenceUtils.getInt("isWork", 1) : 1;
    }

    public static void putPostManIsBusy(int isBusy) {
        if (isNotNull()) sharePreferenceUtils.putInt("isBusy", isBusy);
    }

    /**
     * Also falls back to 1, matching getPostManIsWork.
     */
    public static int getPostManIsBusy() {
        return isNotNull() ? sharePreferenceUtils.getInt("isBusy", 1) : 1;
    }

    public static void putNewOrderAlarm(boolean flag) {
        if (isNotNull()) sharePreferenceUtils.putBoolean("newOrderAlarm", flag);
    }

    public static boolean getNewOrderAlarm() {
        // The fallback for an absent key comes from SharePreferenceUtils.getBoolean. This method
        // only supplies false when the helper is missing.
        return isNotNull() ? sharePreferenceUtils.getBoolean("newOrderAlarm") : false;
    }

    public static void putRefundOrderAlarm(boolean flag) {
        if (isNotNull()) sharePreferenceUtils.putBoolean("refundOrderAlarm", flag);
    }

    public static boolean getRefundOrderAlarm() {
        return isNotNull() ? sharePreferenceUtils.getBoolean("refundOrderAlarm") : false;
    }

    public static void putIsRememberPassWord(boolean flag) {
        if (isNotNull()) sharePreferenceUtils.putBoolean("isRememberPassword", flag);
    }

    public static boolean getIsRememberPassWord() {
        // Same fallback behaviour as the other boolean getters.
        return isNotNull() ? sharePreferenceUtils.getBoolean("isRememberPassword") : false;
    }

    /**
     * Takes a boxed Integer and passes it straight to putInt under "setDefaultAreaCode".
     */
    public static void putSetDefaultAreaCode(Integer integer) {
        if (isNotNull()) sharePreferenceUtils.putInt("setDefaultAreaCode", integer);
    }

    /**
     * Both branches yield an int, so the returned Integer is boxed from a number and is not null
     * when this method returns.
     */
    public static Integer getSetDefaultAreaCode() {
        return isNotNull() ? sharePreferenceUtils.getInt("setDefaultAreaCode", 0) : 0;
    }


}
