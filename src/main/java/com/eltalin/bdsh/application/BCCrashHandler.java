/*
 * Logs each uncaught exception under TAG, then passes it on to the default handler that was in
 * place before. init() installs this object as the process-wide default handler and remembers the
 * previous one. getInstance() gives every caller the same object.
 */
package com.eltalin.bdsh.application;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class BCCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "BCCrashHandler";
    private static BCCrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private BCCrashHandler() {
    }

    public static synchronized BCCrashHandler getInstance() {
        if (instance == null) {
            instance = new BCCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init() would store this object as defaultHandler, and a
        // crash would then call itself without end.
        if (current == this) {
            return;
        }
        defaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // With no earlier handler the exception is only logged here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
