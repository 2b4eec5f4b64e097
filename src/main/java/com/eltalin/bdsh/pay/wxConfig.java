/*
 * Looks up two application identifiers. getWxAppId prefers the "WX_APP_ID" value saved in shared
 * preferences and falls back to the manifest meta-data entry of the same key when
 * ValidateUtil.isNull rejects the stored one. getAppId reads "APP_ID" straight from the
 * application's meta-data bundle.
 */
package com.eltalin.bdsh.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;

public class wxConfig {

    public static String getWxAppId(Context mContext){
        SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(mContext);
        String wxAppId = preferenceUtils.getString("WX_APP_ID","");
        if(ValidateUtil.isNull(wxAppId)){
            wxAppId = SysMetaDataUtils.getMetaData(mContext,"WX_APP_ID");
        }
        return wxAppId ;
    }

    public static String getAppId(Context context){
        ApplicationInfo appInfo = null;
        String key = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            key = bundle.getString("APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // key stays null when the package lookup throws NameNotFoundException.
        return key;
    }

}
