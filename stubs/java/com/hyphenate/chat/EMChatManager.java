// Stand-in for the Hyphenate (EaseMob) chat SDK (com.hyphenate): the message listeners, and
// deliverMessage, the way in for incoming messages (a test or the server side calls it; the listeners get
// the message on the main looper). sendMessage keeps sent messages in memory (getSentMessages).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();
    private final List<EMMessage> sent = new ArrayList<EMMessage>();

    EMChatManager() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized void sendMessage(EMMessage message) {
        sent.add(message);
    }

    /** The messages sent in this process, oldest first. */
    public synchronized List<EMMessage> getSentMessages() {
        return new ArrayList<EMMessage>(sent);
    }

    public void deliverMessage(final EMMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EMMessageListener> copy;
                synchronized (EMChatManager.this) {
                    copy = new ArrayList<EMMessageListener>(listeners);
                }
                for (EMMessageListener l : copy) {
                    List<EMMessage> messages = new ArrayList<EMMessage>();
                    messages.add(message);
                    l.onMessageReceived(messages);
                }
            }
        });
    }
}
