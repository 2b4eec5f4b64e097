/*
 * Static getters that return the brand, model and Android release string straight from
 * android.os.Build.
 */
package com.common.date;

import android.os.Build;

/**
 * Device facts from Build.
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
