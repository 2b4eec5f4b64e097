/*
 * Sorts the active connection into three codes: none or not yet connected, Wi-Fi, or anything
 * else. Any exception while asking the system is reported as no network.
 */
package com.eltalin.bdsh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * 0 = no connection, 1 = Wi-Fi, 2 = any other connection (mobile and the rest).
     */
    public static int getNetworkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is still connecting counts as none.
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            // Every connected type other than Wi-Fi lands here, not only mobile data.
            return NETWORK_MOBILE;
        } catch (Exception e) {
            return NETWORK_NONE;
        }
    }
}
