/*
 * A lazily created singleton whose init starts the chat SDK on the first call only. Both methods
 * are synchronized, so concurrent callers neither create two helpers nor start the SDK twice.
 */
package com.common.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * Starts the Hyphenate (EaseMob) chat SDK once per process (MyApplication).
 */
public class DemoHelper {
    private static DemoHelper instance;
    private boolean inited = false;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (inited) {
            return;
        }
        EMClient.getInstance().init(context);
        inited = true;
    }
}
