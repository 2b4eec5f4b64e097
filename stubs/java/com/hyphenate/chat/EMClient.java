// Stand-in for the Hyphenate (EaseMob) chat SDK (com.hyphenate): the client. login succeeds for a non-empty
// user and password (onError otherwise), with the callback on the main looper; chatManager holds the
// message listeners.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code of login: empty user or password. */
    public static final int ERR_EMPTY_USER_OR_PASSWORD = 1;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser = "";

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** There is no service to connect to. */
    public void init(Context context) {
    }

    public void login(String user, String password, final EMCallBack callBack) {
        final boolean ok = user != null && user.length() > 0 && password != null && password.length() > 0;
        if (ok) {
            synchronized (this) {
                currentUser = user;
            }
        }
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(ERR_EMPTY_USER_OR_PASSWORD, "empty user or password");
                }
            }
        });
    }

    /** The logged-in user, "" when nobody is. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
