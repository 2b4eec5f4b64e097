package com.common.sys;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class SysMetaDataUtils {
    /**
     * Meta-data key of the system version: 2 = the V2 screens, 3 = the secondary ("ZB") variant,
     * anything else = V1.
     */
    public static final String SYS_VERSION = "SYS_VERSION";

    /**
     * The SYS_VERSION meta-data as an int; 0 when missing or not a number.
     */
    public static int getSysVersion(Context context) {
        Bundle metaData = getMetaDataBundle(context);
        if (metaData == null || !metaData.containsKey(SYS_VERSION)) {
            return 0;
        }
        Object value = metaData.get(SYS_VERSION);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The meta-data value under key as text; empty when missing.
     */
    public static String getMetaData(Context context, String key) {
        Bundle metaData = getMetaDataBundle(context);
        if (metaData == null || key == null || metaData.get(key) == null) {
            return "";
        }
        return String.valueOf(metaData.get(key));
    }

    private static Bundle getMetaDataBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
