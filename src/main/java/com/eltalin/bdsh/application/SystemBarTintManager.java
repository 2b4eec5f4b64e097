package com.eltalin.bdsh.application;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar helper for the screens.
 */
public class SystemBarTintManager {

    /**
     * Makes the status bar translucent (API 19 and up); the screen's content is drawn beneath it.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
