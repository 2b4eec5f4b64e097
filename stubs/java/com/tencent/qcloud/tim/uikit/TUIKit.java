// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): init, the IM event listeners, and
// deliverNewMessage, the way in for incoming messages: a test or the server side calls it, the message is
// stored in the sender's conversation and every registered IMEventListener gets onNewMessages.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private static final List<IMEventListener> LISTENERS = new ArrayList<IMEventListener>();

    private TUIKit() {
    }

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    /** There is nothing to start: the store lives in TIMManager. */
    public static void init(Context context, int appId, TUIKitConfigs configs) {
    }

    /** Registers listener once; adding it again changes nothing. */
    public static void addIMEventListener(IMEventListener listener) {
        synchronized (LISTENERS) {
            if (listener != null && !LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }

    /**
     * A text from user fromUser to the logged-in user arrives (from any thread). On the main looper it is
     * stored in the one-to-one conversation with fromUser, then the registered listeners get it.
     */
    public static void deliverNewMessage(final String fromUser, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TIMMessage msg = TIMManager.getInstance()
                        .getConversation(TIMConversationType.C2C, fromUser).receive(text);
                List<IMEventListener> copy;
                synchronized (LISTENERS) {
                    copy = new ArrayList<IMEventListener>(LISTENERS);
                }
                for (IMEventListener l : copy) {
                    List<TIMMessage> msgs = new ArrayList<TIMMessage>();
                    msgs.add(msg);
                    l.onNewMessages(msgs);
                }
            }
        });
    }
}
