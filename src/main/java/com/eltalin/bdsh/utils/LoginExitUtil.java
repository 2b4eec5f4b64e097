/*
 * Logs the user out by resetting stored account data through SharePreferenceMethodUtils: the user
 * type becomes 0, and the token, profile, location, password, chat account and area code entries
 * become empty strings. The sharePreferenceUtils argument is not read.
 */
package com.eltalin.bdsh.utils;

import com.eltalin.postman.utils.SharePreferenceMethodUtils;

public class LoginExitUtil {
    public static void exit(SharePreferenceUtils sharePreferenceUtils) {
        SharePreferenceMethodUtils.putShareUserType(0);
        SharePreferenceMethodUtils.putShareAccessToken("");//用户标示
        SharePreferenceMethodUtils.putShareAccessTokenBackup("");//本地用户标示
        SharePreferenceMethodUtils.putShareUserName("");//用户名
        SharePreferenceMethodUtils.putShareSex("");//用户性别
        SharePreferenceMethodUtils.putShareName("");//用户真是名
        SharePreferenceMethodUtils.putShareSignature("");//用户个性签名
        SharePreferenceMethodUtils.putShareUserTypeBackup("");
        SharePreferenceMethodUtils.putShareTelPhone("");
        SharePreferenceMethodUtils.putShareSignPhoto("");
        SharePreferenceMethodUtils.putShareProvince("");
        SharePreferenceMethodUtils.putShareLoginCity("");
        SharePreferenceMethodUtils.putSharePassWord("");
        SharePreferenceMethodUtils.putShareHxAccount("");
        SharePreferenceMethodUtils.putShareHxPassWord("");
        SharePreferenceMethodUtils.putShareAreaCode("");
    }
}
