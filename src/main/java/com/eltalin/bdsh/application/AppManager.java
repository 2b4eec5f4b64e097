/*
 * Keeps one lazily created AppManager instance and offers a static helper that finishes an
 * activity.
 */
package com.eltalin.bdsh.application;

import android.app.Activity;

public class AppManager {
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Finishes the given activity unless it is already finishing.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
