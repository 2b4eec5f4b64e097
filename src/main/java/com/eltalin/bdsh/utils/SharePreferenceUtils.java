/*
 * Each instance opens the private "share_data" preferences file and reads or writes single values
 * in it. Writes go through apply, so they show in memory at once and reach disk later.
 */
package com.eltalin.bdsh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over the app's one SharedPreferences file.
 */
public class SharePreferenceUtils {
    /**
     * Other code reading these preferences must use this same file name.
     */
    public static final String FILE_NAME = "share_data";

    private SharedPreferences sp;

    public SharePreferenceUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
