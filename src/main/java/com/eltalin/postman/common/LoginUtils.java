/*
 * Starts the login or main screen, picking the V2 activities when SysMetaDataUtils reports system
 * version 2 and the older ones otherwise.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.start.LoginActivity;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;

public class LoginUtils {




    public static void gotoLogin(Context context) {
        Intent goLogin = null;
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        // Only version 2 makes 2 - sysVersion zero; version 3, for example, gives -1 and opens
        // LoginActivity.
        switch (2 - sysVersion) {
            case 0:
                goLogin = new Intent(context, LoginActivityV2.class);
                // The "app" extra of 1 is added only when MyApplication.APP_ID is "superps", and
                // only on the V2 path.
                if (MyApplication.APP_ID.equals("superps")) {
                    goLogin.putExtra("app", 1);
                }
                break;
            default:
                goLogin = new Intent(context, LoginActivity.class);
        }

        context.startActivity(goLogin);
    }

    public static void gotoMain(Context context) {
        Intent goMain = null;
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        // Same version rule as gotoLogin: version 2 opens MainActivityV2, anything else opens
        // MainActivity.
        switch (2 - sysVersion) {
            case 0:
                goMain = new Intent(context, MainActivityV2.class);
                break;
            default:
                goMain = new Intent(context, MainActivity.class);
                break;
        }
        context.startActivity(goMain);
    }

}
