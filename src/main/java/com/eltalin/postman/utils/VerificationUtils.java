package com.eltalin.postman.utils;

import android.content.Context;

import com.eltalin.bdsh.application.MyApplication;

public class VerificationUtils {

    /**
     * The "superps" build: the same check LoginUtils.gotoLogin makes on MyApplication.APP_ID.
     */
    public static boolean isSuperApp(Context context) {
        return "superps".equals(MyApplication.APP_ID);
    }
}
