// Stand-in for the Tencent IM SDK (com.tencent.imsdk): sign-in and the in-memory conversation store.
// login succeeds for any user id with a non-empty user sig (onError otherwise); autoLogin succeeds for a
// user who logged in with a sig before in this process. Callbacks come on the main looper. Conversations
// and their messages live in a static store; views watch it through addStoreListener.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    /** getLoginStatus: logged in. */
    public static final int STATUS_LOGINED = 1;
    /** getLoginStatus: not logged in (the app then calls autoLogin). */
    public static final int STATUS_LOGOUT = 3;

    /** Error codes of the stand-in's callbacks. */
    public static final int ERR_NOT_LOGGED_IN = 1;
    public static final int ERR_EMPTY_USER = 2;
    public static final int ERR_EMPTY_SIG = 3;
    public static final int ERR_NO_EARLIER_LOGIN = 4;
    public static final int ERR_EMPTY_MESSAGE = 5;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<String, TIMConversation>();
    private final Set<String> signedInBefore = new HashSet<String>();
    private final List<Runnable> storeListeners = new ArrayList<Runnable>();
    private String loginUser = "";

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getLoginStatus() {
        return loginUser.length() > 0 ? STATUS_LOGINED : STATUS_LOGOUT;
    }

    /** The logged-in user id, "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.length() == 0) {
            post(callBack, ERR_EMPTY_USER, "empty user id");
            return;
        }
        if (userSig == null || userSig.length() == 0) {
            post(callBack, ERR_EMPTY_SIG, "empty user sig");
            return;
        }
        synchronized (this) {
            loginUser = identifier;
            signedInBefore.add(identifier);
        }
        post(callBack, 0, null);
    }

    public void autoLogin(String identifier, TIMCallBack callBack) {
        boolean known;
        synchronized (this) {
            known = identifier != null && signedInBefore.contains(identifier);
            if (known) {
                loginUser = identifier;
            }
        }
        if (known) {
            post(callBack, 0, null);
        } else {
            post(callBack, ERR_NO_EARLIER_LOGIN, "no earlier login of this user, log in with a user sig");
        }
    }

    /** The conversation with peer, made empty when new (call on the main thread). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(peer);
            conversations.put(key, c);
        }
        return c;
    }

    /** The conversations that hold at least one message. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<TIMConversation>();
        for (TIMConversation c : conversations.values()) {
            if (c.getLastMessage() != null) {
                list.add(c);
            }
        }
        return list;
    }

    /** The stand-in's views call r on the main thread whenever a conversation or message is stored. */
    public void addStoreListener(Runnable r) {
        if (!storeListeners.contains(r)) {
            storeListeners.add(r);
        }
    }

    public void removeStoreListener(Runnable r) {
        storeListeners.remove(r);
    }

    void storeChanged() {
        for (Runnable r : new ArrayList<Runnable>(storeListeners)) {
            r.run();
        }
    }

    /** Answers callBack on the main looper: onSuccess for code 0, else onError(code, desc). */
    static void post(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(code, desc);
                }
            }
        });
    }
}
