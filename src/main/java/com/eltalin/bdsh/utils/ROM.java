package com.eltalin.bdsh.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * The device's ROM name and version, as Build reports them.
 */
public class ROM {

    public static String getName() {
        return TextUtils.isEmpty(Build.MANUFACTURER) ? "unknown" : Build.MANUFACTURER;
    }

    /**
     * The build's display id; "unknown" when the device gives none.
     */
    public static String getVersion() {
        return TextUtils.isEmpty(Build.DISPLAY) ? "unknown" : Build.DISPLAY;
    }
}
