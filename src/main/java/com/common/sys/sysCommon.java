package com.common.sys;

import android.content.Context;

import com.eltalin.bdsh.utils.DebugUtils;

/**
 * The older name of the shared helpers: delegates to sysCommonV2 and DebugUtils.
 */
public class sysCommon {

    public static void print(String msg) {
        DebugUtils.print(msg);
    }

    /**
     * Hides the one dialog sysCommonV2.showProgressDialog tracks.
     */
    public static void hideProgressDialog() {
        sysCommonV2.hideProgressDialog();
    }

    public static boolean isServiceWork(Context context, String serviceName) {
        return sysCommonV2.isServiceWork(context, serviceName);
    }

    public static boolean fileIsExists(String path) {
        return sysCommonV2.fileIsExists(path);
    }
}
